package com.baidu.mobads.icon;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.mobads.command.Command;
import com.baidu.mobads.command.action.ActionCommand;
import com.baidu.mobads.error.ErrorReporter;
import com.baidu.mobads.event.EventReporter;
import com.baidu.mobads.interfaces.ISdkConfig;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.error.IErrorReporter;
import com.baidu.mobads.interfaces.utils.IActionHandler;
import com.baidu.mobads.interfaces.utils.IAdTracker;
import com.baidu.mobads.interfaces.utils.IBannerLoader;
import com.baidu.mobads.interfaces.utils.ICodec;
import com.baidu.mobads.interfaces.utils.ILoaderFactory;
import com.baidu.mobads.interfaces.utils.IProxyFactory;
import com.baidu.mobads.interfaces.utils.ISettings;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.download.AdDownloadInfo;
import com.baidu.mobads.openad.download.DownloadManager;
import com.baidu.mobads.openad.interfaces.download.IDownloadManager;
import com.baidu.mobads.openad.request.Request;
import com.baidu.mobads.openad.request.RequestSender;

import java.util.HashMap;

public class ResourceHolder {

	private ISdkConfig sdkConfig;
	private Context appContext;
	private IXAdLogger logger;
	private SdkRuntime runtime;
	private ICodec encoder;
	private SystemUtils reflector;
	private SessionTracker sessionTracker;
	private IAdTracker adTracker;
	private IErrorReporter errorReporter;
	private EmbeddedIconProvider networkHelper;
	private ILoaderFactory loaderFactory;
	private ISettings settings;
	private IntentBridge bridge;
	private IActionHandler actionHandler;
	private IProxyFactory proxyFactory;
	private IBannerLoader bannerLoader;

	private static final ResourceHolder instance = new ResourceHolder();

	private ResourceHolder() {
	    encoder = new CustomBase64Codec();
		logger = AdLogger.getInstance();
		networkHelper = new EmbeddedIconProvider(); 
		
		adTracker = new AdTracker();
		loaderFactory = new LoaderFactory();
		bannerLoader = new BannerLoader();
		proxyFactory = SystemInfo.getProxyFactory();
		reflector = new SystemUtils();
		settings = new Settings();
		bridge = new IntentBridge();
		actionHandler = new ActionHandler();
		sessionTracker = new SessionTracker();
        errorReporter = new ErrorReporter(logger);
	}

	public static ResourceHolder getInstance() {
		return instance;
	}
	
	public void setConfig(ISdkConfig config){
		if (config != null){
			this.sdkConfig = config;
		}		
	}

    public void init(Context context) {
		if(this.appContext==null){
			this.appContext = context;
		}
		
		runtime = new SdkRuntime(this.appContext);
    }

	public ISdkConfig getConfig() {
		return this.sdkConfig;
	}

    public SdkRuntime getRuntime() {
    	return runtime;
    }
    
    public IXAdLogger getLogger() {
    	return logger;
    }
    
    public EmbeddedIconProvider getNetworkHelper() {
    	return networkHelper;
    }

    public Context getAppContext() {
    	return appContext;
    }

    public ICodec getEncoder() {
    	return encoder;
    }

    public ILoaderFactory getLoaderFactory() {
    	return loaderFactory;
    }

    public SystemUtils getReflector() {
    	return reflector;
    }

    public IDownloadManager getDownloadManager() {
		return DownloadManager.getInstance(getAppContext());
    }

    public IErrorReporter getErrorReporter() {
    	return errorReporter;
    }

    public ISettings getSettings() {
    	return settings;
    }

    public IntentBridge getBridge() {
    	return bridge;
    }
    
    public IActionHandler getActionHandler() {
    	return actionHandler;
    }
    
    public IProxyFactory getProxyFactory() {
    	return proxyFactory;
    }
    
    public IBannerLoader getBannerLoader() {
    	return bannerLoader;
    }
    
    public IAdTracker getAdTracker() {
    	return adTracker;
    };
    
	public void stopCommand(String adInstanceId) {
		AdDownloadInfo adInfo = AdDownloadInfo.find(adInstanceId);
		if (adInfo != null) {
			Command command = adInfo.getCommand();
			if (command != null) {
				command.stopped = true;
			}
		}
	}

	public IDownloadManager getDownloadManagerFor(Context context) {
		return DownloadManager.getInstance(context);
	}

	public void runAdCommand(IXAdInstanceInfo at) {
		try {
			ResourceHolder.getInstance().getReflector();
			ActionCommand ac = new ActionCommand(null, at, null);
			ac.execute();
		} catch (Exception e) {
			Log.e("", "");
		}
	}

	public SessionTracker getSessionTracker() {
		return sessionTracker;
	}

	public void sendRequest(String url) {
		Request r = new Request(url, "");
		r.type = 1;
		new RequestSender().send(r);
	}

	public void postEvent(String event, HashMap<String, String> params) {
		EventReporter.getInstance().report(getAppContext(), event, null, null, params);
	}

	public Intent createIntent(String string) {
		return getBridge().createIntent(getAppContext(),string);
	}
	
	public void executeAdCommand(IXAdInstanceInfo at) {
		runAdCommand(at);
	}

	public String getVersion() {
		return "8.8132";
	}	
}
