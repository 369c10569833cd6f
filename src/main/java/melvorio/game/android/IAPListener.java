/*
 * Turns billing results from the purchase SDK into item grants stored in the "player"
 * SharedPreferences. Unity_Init and Unity_Order only post messages; the handler then runs Init or
 * Order on its own thread. Init must come first: it sets up the Purchase instance with this object
 * as listener, and Order stays a no-op until onInitFinish sets mOrderable. Order sends APPID plus
 * a two-digit item number. For result codes 102, 104 or 1001, onBillingFinish passes the returned
 * pay code to ReCharge, which uses its last two digits to pick the counter to raise.
 */
package melvorio.game.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.log.MyLog;
import com.zhangzhifupay.zf.ZZFPay2;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	private static final String APPID = "YOUR_MM_APP_ID"; // 应用编号，也是计费代码的前缀
    private static final String APPKEY = "YOUR_MM_APP_KEY"; // 应用密钥
	
    /**
     * Gate for Order; set to true by onInitFinish for any result code it receives.
     */
    boolean mOrderable = false;
	
    /**
     * The handler acts only on MsgType_Init and MsgType_Order; any other what value falls to the
     * default branch.
     */
    static final int MsgType_Instance = 1000;
    static final int MsgType_Init = MsgType_Instance + 1;
    static final int MsgType_Order = MsgType_Init + 1;
    static final int MsgType_ClearCache = MsgType_Order + 1;
    
    Purchase purchase;
    
    MarketActivity mContext;

	/**
	 * The context must be a MarketActivity, or the cast throws ClassCastException.
	 */
	public IAPListener(Context context) {
	    mContext = (MarketActivity)context;
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MsgType_Init:
			    Init();
			    break;
			case MsgType_Order:
			    Order(msg.arg1);
			    break;
			default:
			    break;
		    }
		    super.handleMessage(msg);
		}
	};

    public void onAfterApply() {
	
    }

    public void onAfterDownload() {
	
    }

    public void onBeforeApply() {
	
    }

    public void onBeforeDownload() {
	
    }

    public void onBillingFinish(int code, HashMap info) {
	Log.i("ydmm", code+"");
	
    	// Only these three codes grant items; every other code is just logged with the SDK's
    	// reason text.
    	if (code == 102 || code == 104 || code == 1001) {
    	    String paycode = (String) info.get("Paycode");
    	    String tradeID = (String) info.get("TradeID");

    	    Log.i("Result", "paycode：" + paycode + "  tradeID:" + tradeID);
    	    
    	    // If the info map has no Paycode entry, ReCharge gets null and throws when it reads
    	    // its length.
    	    ReCharge(paycode);
    	}
    	else {
    	    Log.i("Result", "errorcode:" + Purchase.getReason(code));
    	}
    }

    public void onInitFinish(int code) {
	    mOrderable = true;
	    Log.i("Result", "onInitFinish：" + code);
    }
 
    public void onQueryFinish(int code, HashMap info) {
    
    }
 
    public void onUnsubscribeFinish(int code) {
    
    }
    
    public void Unity_Init() {
		Message msg = new Message();
		msg.what = MsgType_Init;
		handler.sendMessage(msg);
	    }
	
	    public void Unity_Order(int Code) {
		Message msg = new Message();
		msg.what = MsgType_Order;
		msg.arg1 = Code;
		handler.sendMessage(msg);
	    }
	
	    void Init() {
		purchase = Purchase.getInstance();
		try {
		    purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
		    e1.printStackTrace();
		}
		try {
		    purchase.init(mContext, this);
		} catch (Exception e1) {
		    e1.printStackTrace();
		}
	    }
	
	    void Order(int Code) {
			// Orders made before the init callback are dropped with no notice to the caller.
			if (mOrderable) {
			    try {
			        // Example: Code 5 becomes "05", so the pay code is APPID followed by "05".
			        String payCode = APPID + GetCode(Code);
	                purchase.order(mContext, payCode, this);
	        		MyLog.getlog(purchase);
	        		MyLog.getlog(mContext);
	        		MyLog.getlog(payCode);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	    	}
	    }
	    
	    /**
	     * Pads single-digit codes to two characters: 5 gives "05", while 10 stays "10", so each
	     * item number maps to a fixed two-digit suffix.
	     */
	    private String GetCode(int Code)
	    {
		if (Code < 10)
			return "0" + String.valueOf(Code);
		else
			return String.valueOf(Code);
	    }
	    
	    // 按计费代码末两位发放道具
		public void ReCharge(String Code) 
		{
			// A code shorter than two characters throws StringIndexOutOfBoundsException, and a
			// non-numeric suffix throws NumberFormatException.
			MyLog.getlog(Code);
			int intCode = Integer.parseInt(Code.substring(Code.length() - 2, Code.length()));
		    switch (intCode) 
		    {
		    // Items 1 and 5 are one-time offers: besides the grant, they set the once-bought flags
		    // in the static GameSetting that MarketActivity's buy button checks.
		    case 1:
				MarketActivity.myi1boolean = false;
				MarketActivity.setting.setOnceBuyFirst(true);
				ZZFPay2.getlog("aaaaaa");
				ReChargeCoin(10);
				break;
		    case 2:
				ReChargeCoin(500);
				break;
		    case 3:
				ReChargeCoin(2000);
				break;
		    case 4:
				ReChargeCoin(20000);
				break;
		    case 5:
				MarketActivity.myi2boolean = false;
				MarketActivity.setting.setOnceBuySecond(true);
				ZZFPay2.getlog("bbbbbb");
				ReChargeTip(30);
				break;
		    case 6:
				ReChargeTip(100);
				break;
		    case 7:
				ReChargeTip(1000);
				break;
		    case 8:
				ReChargeRefresh(10);
				break;
		    case 9:
				ReChargeRefresh(50);
				break;
		    case 10:
				ReChargeRefresh(500);
				break;
		    // An unknown suffix grants nothing.
		    default:
				break;
		    }
		}
		
		public void ReChargeCoin(int Coin) {
		    // Read-add-write on the stored count, with a missing key read as 0: a stored 2005
		    // coins plus 500 is saved as 2505. commit writes synchronously before returning.
		    SharedPreferences.Editor editorPlayer = mContext.getSharedPreferences("player", 0).edit();
		    editorPlayer.putInt("Coins", mContext.getSharedPreferences("player", 0)
			    .getInt("Coins", 0) + Coin);
		    editorPlayer.commit();
		}
		
		/**
		 * Same read-add-write pattern as ReChargeCoin, on the "Refreshs" key.
		 */
		public void ReChargeRefresh(int Refresh) {
		    SharedPreferences.Editor editorPlayer = mContext.getSharedPreferences("player", 0).edit();
		    editorPlayer.putInt("Refreshs", mContext.getSharedPreferences("player", 0)
			    .getInt("Refreshs", 0) + Refresh);
		    editorPlayer.commit();
		}
		
		/**
		 * Same pattern again, on the "Tips" key.
		 */
		public void ReChargeTip(int Tip) {
		    SharedPreferences.Editor editorPlayer = mContext.getSharedPreferences("player", 0).edit();
		    editorPlayer.putInt("Tips", mContext.getSharedPreferences("player", 0)
			    .getInt("Tips", 0) + Tip);
		    editorPlayer.commit();
		}

}
