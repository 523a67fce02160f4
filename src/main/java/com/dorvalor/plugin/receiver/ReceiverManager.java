package com.dorvalor.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvalor.plugin.config.ConfigProvider;
import com.dorvalor.plugin.config.PluginConfig;
import com.dorvalor.plugin.core.ActionReceiver;
import com.dorvalor.plugin.core.PackageReceiver;
import com.dorvalor.plugin.core.callback.ConfigCallback;
import com.dorvalor.plugin.core.util.ActionFactory;
import com.dorvalor.plugin.core.util.ConfigStore;
import com.dorvalor.plugin.core.util.ContextChecker;
import com.dorvalor.plugin.core.util.EventReporter;
import com.dorvalor.plugin.core.util.ParamStore;
import com.dorvalor.plugin.core.util.PluginParams;
import com.dorvalor.plugin.executor.TaskExecutor;

import java.util.List;

import org.json.JSONObject;

/**
 * Singleton holding the application context, the package and action receivers, and a handler bound
 * to the main looper.
 */
public class ReceiverManager {
    private static volatile ReceiverManager instance;
    boolean registered = false;
    private Context context;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver actionReceiver;
    private Handler handler = new Handler(Looper.getMainLooper());
    private String[] whitelist;

    public static ReceiverManager getInstance() {
        if (instance == null) {
            synchronized (ReceiverManager.class) {
                if (instance == null) {
                    instance = new ReceiverManager();
                }
            }
        }
        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * 注册广播
     */
    public final void registerReceiver(Context context) {
        try {
            if (context == null) {
                return;
            }
            // Only the application context is kept, so the singleton never holds an Activity.
            this.context = context.getApplicationContext();
            try {
                if (ContextChecker.isSkipped(context)) {
                    return;
                }
                try {
                    // Any earlier package receiver is unregistered first, so repeated calls leave
                    // exactly one registered. Failures while unregistering are ignored.
                    if (this.packageReceiver != null) {
                        ReceiverRegistry.get(this.context).unregister(this.packageReceiver);
                        this.packageReceiver = null;
                    }
                } catch (Throwable th) {
                }

                this.packageReceiver = new PackageReceiver();
                IntentFilter intentFilter = new IntentFilter();
                String packageName = this.context.getPackageName();
                // The action is derived from the package name written twice, so each app listens
                // on its own action.
                intentFilter.addAction(ActionFactory.createAction(packageName + packageName));
                ReceiverRegistry.get(this.context).register(this.packageReceiver, intentFilter);

            } catch (Throwable th) {
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Actions from the stored config are registered at once. A fresh config is then requested, and
     * it registers again when it arrives.
     */
    private void syncConfig(Context context) {
        registerActions(ConfigProvider.getInstance(context).getConfig());

        requestConfig(context);
    }

    public final synchronized void applyConfig(final PluginConfig config) {
        // Only the first non-null config is taken. Later calls and null configs change nothing.
        if (registered) {
            return;
        }
        if (config != null) {
            registered = true;
            ConfigStore.getInstance().save(config);
            // The same config is saved again after 120000 ms, that is two minutes, on the main
            // thread.
            getInstance().runDelayed(new Runnable() {
                @Override
                public final void run() {
                    ConfigStore.getInstance().save(config);
                }
            }, 120000L);
        }
    }

    public final void requestConfig(final Context context) {
        runAsync(new Runnable() {
            @Override
            public final void run() {
                if (ConfigProvider.getInstance(context).isEnabled()) {
                    ConfigProvider.getInstance(context).load(new ConfigCallback() {
                        @Override
                        public final void onConfig(PluginConfig config) {
                            registerActions(config);
                        }
                    });
                }
            }
        });
    }

    private void registerActions(final PluginConfig config) {
        // Registration runs on the main thread and reads context there, so it does nothing until
        // registerReceiver has set a context.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context == null) {
                        return;
                    }
                    try {
                        // The previous action receiver is replaced rather than added to, so only
                        // one is ever registered.
                        if (actionReceiver != null) {
                            ReceiverRegistry.get(context).unregister(actionReceiver);
                            actionReceiver = null;
                        }
                    } catch (Throwable th) {
                    }

                    actionReceiver = new ActionReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    // A null config or an empty action list still registers the receiver, with a
                    // filter matching no action.
                    List<String> actions = config != null ? config.getActions() : null;
                    if (actions != null) {
                        int size = actions.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                intentFilter.addAction(actions.get(i));
                            }
                        }
                    }
                    ReceiverRegistry.get(context).register(actionReceiver, intentFilter);
                } catch (Throwable th) {
                }
            }
        });
    }

    public final void setWhitelist(String[] whitelist) {
        this.whitelist = whitelist;
    }

    public final boolean isAllowed(String cls) {
        // A null whitelist allows nothing. Matching is exact and case-sensitive, and a null entry
        // matches a null name.
        if (this.whitelist == null) {
            return false;
        }
        for (String text : this.whitelist) {
            if (TextUtils.equals(text, cls)) {
                return true;
            }
        }
        return false;
    }

    public final void reportEvent(final String event) {
        ReceiverManager.runAsync(new Runnable() {
            @Override
            public final void run() {
                // Order on the worker thread: report the event, store it, then refresh the config.
                EventReporter.report(context, "dorvalor", "P_CE_PE", "");
                ParamStore.store(event);
                syncConfig(context);
            }
        });
    }


    public final void storeParams(final String params) {
        ReceiverManager.runAsync(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Unparseable input leaves the previous params unchanged.
                    PluginParams.json = new JSONObject(params);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }


    private void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs immediately and synchronously. Elsewhere it is
        // posted to run later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runAsync(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }

    public final void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    private void cancelRunnable(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    private static void scheduleAsync(Runnable r, long delay) {
        TaskExecutor.getInstance().executeDelayed(r, delay);
    }

    private static void doNothing() {

    }
}
