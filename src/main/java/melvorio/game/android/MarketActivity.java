/*
 * Shop screen listing ten purchasable items. The custom adapter gives each row's buy button a
 * handler that turns the row position into an item number and sends it to IAPListener.Unity_Order.
 * onCreate creates the shared GameSetting and the IAPListener, then starts SDK initialisation. The
 * public static fields are shared with IAPListener, which flips them when a one-time item is
 * bought.
 */
package melvorio.game.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bm.gdxMenu.GameSetting;
import com.bmyy.tpxdw.R;
import com.zhangzhifupay.zf.ZZFPay2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketActivity extends Activity implements View.OnClickListener {	
	private ListView lv;
	private ImageButton btnExit;
	private IAPListener payMM;
	private Context mContext;
	/**
	 * Static so IAPListener.ReCharge can mark one-time purchases; it is set in onCreate.
	 */
	public static GameSetting setting;
	/**
	 * Row positions of the one-time items: position 0 is item 1 (coins x10) and position 4 is item
	 * 5 (tips x30), matching ReCharge cases 1 and 5.
	 */
	public static int myi1 = 0;
	public static int myi2 = 4;
	public static boolean myi1boolean = true;
	public static boolean myi2boolean = true;
	
	private class mySimpleAdapter extends SimpleAdapter{  
        public mySimpleAdapter(List<? extends Map<String, ?>> data, int resource,  
            String[] from, int[] to) {  
            super(getBaseContext(), data, resource, from, to);  
        }  
       
        //写这个方法的目的是给每个item中的button设置点击事件。  
        @Override  
        public View getView(final int position, View convertView,   
                ViewGroup parent) {  
            View v = super.getView(position, convertView, parent);  
            ImageButton ima = v.findViewById(R.id.item_buy);  
            // Rows can be reused views, so the tag and listener are reset on every getView call to
            // reflect the current position.
            ima.setTag(position+"");                  //记录点击事件处于listView的第几项  
            
            ima.setOnClickListener(new View.OnClickListener(){  				
                public void onClick(View v) {
                	int id = Integer.parseInt(v.getTag().toString());
                    // 限购商品已购买过则不再下单
                    if(id == myi1 && setting.isOnceBuyFirst())
            		{
                    	return;
            		}
            		else{
            			if(id == myi2 && setting.isOnceBuySecond())
            			{
            				return;
            			}
            		}	
            		// Position plus one is the item number. Example: row 3 sends 4, the pay code
            		// ends in "04", and ReCharge grants 20000 coins.
            		payMM.Unity_Order(id+1);            		
            		ZZFPay2.getlog("进来了"+id);
                }             
            });  
            return v;  
        }  
    }
		
	public void goBack(View view) {
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setting = GameSetting.create(MarketActivity.this);
		setContentView(R.layout.market);
		
		btnExit = findViewById(R.id.but_exit);
		btnExit.setOnClickListener(this);
		
		Animation Scale = AnimationUtils.loadAnimation(this,R.anim.scale_anim);		
		btnExit.startAnimation(Scale);		
		
		lv = findViewById(R.id.list_market);
		// The adapter binds only icon, name and price; ItemCode stays in each map but is not
		// shown.
		mySimpleAdapter adapter = new mySimpleAdapter(getListItem(),
				R.layout.market_item,
				new String[] { "ItemIcon", "ItemName", "ItemPrice" },
				new int[] { R.id.item_icon, R.id.item_name, R.id.item_price});
		lv.setAdapter(adapter);
		mContext = this;
	    // The listener casts its context to MarketActivity, so this activity must be passed.
	    payMM = new IAPListener(mContext);
	    // Init runs through the handler and the SDK reports back later; buy taps made before
	    // onInitFinish are ignored by Order.
	    payMM.Unity_Init();
	}
		
	@Override
	public void onClick(View v) {
		Animation ScaleOut = AnimationUtils.loadAnimation(this, R.anim.scale_anim_out);
		
		switch(v.getId())
		{
			case R.id.but_exit:					
				btnExit.startAnimation(ScaleOut);
				finish();
				break;			
		}
	}

	private ArrayList<HashMap<String, Object>> getListItem() {
		ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();

		int[] arrItemIcon = { R.drawable.coin,R.drawable.coin,
				R.drawable.coin,R.drawable.coin,R.drawable.gameing_10,
				R.drawable.gameing_10,R.drawable.gameing_10,
				R.drawable.gameing_08,R.drawable.gameing_08,R.drawable.gameing_08 };

		String[] arrItemName = { "金币X10","金币X500",
				"金币X2000","金币X20000","提示X30","提示X100","提示X1000","重排X10","重排X50","重排X500"};
		// Prices are for display only; each is shown as its double text plus " 元", for example 4
		// becomes "4.0 元" and 0.01 stays "0.01 元".
		double[] arrItemPrice = { 0.01, 4, 10, 30, 0.10,8,20,2,6,15};
		String[] arrItemCode = { "01", "02","03", "04", "05", "06", "07", "08", "09", "10" };

		// The five arrays are parallel, and each has ten entries. Index i is row i and item number
		// i+1.
		for (int i = 0; i < arrItemIcon.length; i++) {
			HashMap<String, Object> ListMap = new HashMap<String, Object>();
			ListMap.put("ItemIcon", arrItemIcon[i]);
			ListMap.put("ItemName", arrItemName[i]);
			ListMap.put("ItemPrice", arrItemPrice[i] + " 元");
			ListMap.put("ItemCode", arrItemCode[i]);
			dataList.add(ListMap);
		}
		return dataList;
	}
}
