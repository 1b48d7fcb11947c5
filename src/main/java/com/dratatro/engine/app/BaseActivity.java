/*
 * An abstract libGDX Android activity that turns the device window into a fullscreen, screen-on
 * game surface and exposes host services to the engine. These services cover locale, platform,
 * network, login, file I/O, properties and URLs. onCreate calls setupWindow, which records the
 * package name and locale, initialises the device helpers and then calls loadConfig. loadConfig
 * reads a small binary asset that sizes the GL view, picks portrait or landscape and creates the
 * view and renderer. Only after that is the view handed to initializeForView and installed as
 * content. The orientation sensor, input handler, view and renderer are shared fields: lifecycle
 * callbacks start and stop the sensor, and releaseAll tears them down.
 */
package com.dratatro.engine.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import runtime.Engine;
import runtime.Net;

import com.badlogic.gdx.backends.android.AndroidApplication;

import util.DisplayInfo;
import app.display.core.SortHelper;

import rules.RuleFilter;

import resource.Resources;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;
import java.util.UUID;

import app.device.AssetIo;
import device.DrawBatch;
import device.GlSetup;
import app.device.OrientationSensor;
import app.device.RenderCanvas;
import device.RequestCallback;
import device.SensorCallback;
import app.device.Vibration;

import audio.AudioClip;
import audio.AudioEngine;

@TargetApi(5)
public abstract class BaseActivity extends AndroidApplication
        implements lifecycle.Releasable, com.dratatro.app.core.AppContext {
    /**
     * Created by loadConfig from the configured width and height, and passed to initializeForView
     * at the end of setupWindow; stays null if loadConfig fails.
     */
    private render.GlView glView;                      // 视图
    /**
     * Created alongside glView in loadConfig, handed out by getStage and released and nulled by
     * releaseAll.
     */
    private render.GlRenderer renderer;                // 视图渲染器
    private stage.Screen currentScreen;                // 当前屏幕
    private input.InputHandler inputHandler;           // 输入处理
    /**
     * Built in setupWindow, started in onResume and stopped in onPause; the null checks cover
     * callbacks that arrive before setupWindow or after releaseAll.
     */
    private OrientationSensor orientation;             // 方向传感器
    // 视图宽高
    private int viewWidth, viewHeight;

    /**
     * These defaults hold only until setupWindow reads the device locale. After that, language is
     * zh_CN, zh_TW or the bare language code such as en, and country is the raw locale country,
     * which may be empty.
     */
    private String language = "zh_CN";      // 语言
    private String country = "CN";          // 国家

    public enum Platform {      // 操作系统
        PC, Android, IOS, Web, Unknown
    }

    /**
     * configure runs during construction, before onCreate and before any field initialisers of the
     * subclass, so it cannot rely on the window, resources or subclass fields being set up yet.
     */
    public BaseActivity() {
        configure();
    }

    public abstract void configure();

    public abstract void setMode(int mode);

    public abstract void setAlpha(int alpha);

    public abstract Object invokeFunctionForThirdparty(String functionName, Object... args) throws Exception;

    @Override
    public abstract void release();

    public abstract void onRender(RenderCanvas canvas);

    public abstract void moveTo(float x, float y);

    public abstract void drawPoint(float x, float y, int color);

    public abstract void drawLine(float x1, float y1, float x2, float y2);

    public abstract void drawQuad(float x1, float y1, float x2, float y2,
                                  float x3, float y3, float x4, float y4);

    public abstract void onTouchDown(int pointer, int x, int y);

    public abstract void onTouchMove(int pointer, int x, int y);

    public abstract void onTouchUp(int pointer, int x, int y);

    // 获取应用程序版本号
    public int getVersionCode() {
        return Engine.info.getCode();
    }

    // 获取语言
    public String getLanguage() { return language; }

    // 获取操作系统
    public Platform getPlatform() {
        // Maps the runtime application type onto Platform. Android, Desktop and iOS map to
        // Android, PC and IOS; anything else becomes Unknown, so Web is never produced here.
        runtime.Application.Type os = Engine.app.getType();
        if (os == runtime.Application.Type.Android) {
            return Platform.Android;
        } else if (os == runtime.Application.Type.Desktop) {
            return Platform.PC;
        } else if (os == runtime.Application.Type.iOS) {
            return Platform.IOS;
        } else {
            return Platform.Unknown;
        }
    }

    public boolean isReady() { return true; }

    public void setCurrentDisplay(View view) {
        setContentView(view);
    }

    public void setupWindow() {
        Window window = getWindow();
        // Window features must be requested before any content is added, so this precedes the
        // setContentView call at the end of this method.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        config.PackageInfo.setPackageName(getPackageName());
        // Chinese locales are collapsed into two values by country. For example, zh with CN gives
        // zh_CN, while zh with HK, TW or an empty country gives zh_TW; other languages keep only
        // their language code.
        Locale locale = getResources().getConfiguration().locale;
        language = locale.getLanguage();
        country = locale.getCountry();
        if (language.equals("zh")) {
            if (country.equals("CN")) {
                language = "zh_CN";
            } else {
                language = "zh_TW";
            }
        }
        // AssetIo must be initialised before loadConfig, because loadConfig opens its config file
        // through AssetIo.
        Vibration.init(this);     // 振动初始化
        GlSetup.setup(this);          // glview setup
        AssetIo.init(this);          // Asset初始化
        loadConfig();
        // The sensor and input handler are created after loadConfig, so they exist even when the
        // config fails and glView stays null.
        orientation = new OrientationSensor(this);
        inputHandler = new input.InputHandler(this);
        // glView from loadConfig is wrapped by libGDX's initializeForView, and the resulting view
        // becomes the activity content.
        setCurrentDisplay(initializeForView(glView));
    }

    public boolean canQuit() {
        if (gateA < -1492567882 && gateB < -1246945603) {
            radixSort(new int[]{279319926, 1158264906, 890267249, 174211470, 946919323, 1316919893, 1636368924,
                    1739277054, 147874112});
        }
        if (gateC < -1228453152) {
            insertionSort(new int[]{630388201, 532870087, 1299593824});
        }
        if (gateE < -1016190854 && engine != null) {
            new ErrorReport().describe();
        }
        return true;
    }

    public Object callMethod(Object target, Object... args) {
        if (gateE < -1796078307 && engine != null) {
            new ErrorReport().describe();
        }
        return null;
    }

    // 获取屏幕对象
    public stage.Screen getScreen() {
        return currentScreen;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is reported as false
        // rather than throwing.
        NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isAvailable());
    }

    public void exitProcess(){
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Each resource is released once and then nulled, so a repeated call skips them.
     * Engine.app.shutdown still runs on every call; cleanup and finishAll both route here.
     */
    public void releaseAll() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        currentScreen = null;
        if (orientation != null) {
            orientation.stop();
            orientation = null;
        }
        if(inputHandler !=null){
            inputHandler.release();
            inputHandler = null;
        }

        Engine.app.shutdown();
    }

    public void cleanup() {
        releaseAll();
    }

    public void finishAll() {
        releaseAll();
    }

    public void resize(int width, int height, int currentWidth, int currentHeight) {
        if (renderer != null) {
            // The renderer receives scale ratios, not sizes: width 1920 against currentWidth 1280
            // gives x = 1.5. A zero current size yields an infinite or NaN ratio through float
            // division rather than an exception.
            float x = (float) width / (float) currentWidth;
            float y = (float) height / (float) currentHeight;
            renderer.resize(x, y);
        }
    }

    public void bindScreen(stage.Screen screen) {
        if (gateA < -429228916 && gateB < -1763599573) {
            radixSort(new int[]{1594867470, 1305321864, 1962682762, 1530321081, 1837509216, 2122537278, 1284461601,
                    969442604});
        }
        if (gateC < -251794928) {
            insertionSort(new int[]{1287192964, 2104665912, 974575808, 656262945, 1432004118, 1299287685, 916735613,
                    2037767613});
        }
        if (gateE < -867466137 && engine != null) {
            new ErrorReport().describe();
        }
    }

    public void setInputListener(stage.InputListener listener) {
        if (glView != null) {
            glView.setInputListener(listener);
        }
    }

    public void setViewSize(int viewWidth, int viewHeight) {
        // These are only stored here; getViewWidth and getViewHeight report zero until this is
        // called.
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public void setCurrentScreen(stage.Screen current) {
        currentScreen = current;
    }

    public void setMessageBus(message.MessageBus bus) {
        // Expects glView to exist, which needs loadConfig to have succeeded during setupWindow.
        glView.setMessageBus(bus);
    }

    public void setSensorCallback(int type, SensorCallback callback) {
        // Expects setupWindow to have created the orientation sensor and releaseAll not to have
        // cleared it.
        orientation.setCallback(type, callback);
    }

    @Override
    public void postRunnable(final Runnable command) {
        super.postRunnable(command);
    }

    public abstract void setCursor(float x, float y);

    // 设置指针
    public abstract void setPointer(float width, float height, int color, int shape);

    public void log(final String message, final Object... args) {

    }

    /**
     * 高级功能函数
     **/
    // 登录
    public void login(String user, String pwd, final RequestCallback callback) {
        // Adapts the engine's Net.Listener to RequestCallback: failure reports (false, null) and
        // success reports (true, data). A null callback silently drops the result.
        Engine.net.request(new Net.Listener() {
            @Override
            public void onFailed() {
                if (callback != null) callback.onResult(false, null);
            }
            @Override
            public void onSuccess(String data) {
                if (callback != null) callback.onResult(true, data);
            }
        }, user, pwd, null);
    }

    // 判断数据是否合法
    public boolean isValid(byte[] data) {
        if (gateA < -575009238 && gateB < -710299834) {
            radixSort(new int[]{603852435, 1702074850, 536518223, 2067977360});
        }
        if (gateC < -1815078096) {
            insertionSort(new int[]{1046703124, 1995601444, 95305778, 17485180, 1554450946, 2079128568, 622375066,
                    1394320024});
        }
        if (gateD < -1291451445 && clip != null) {
            sortValues(new int[]{329901899, 756875739, 1429749787, 1146435298, 896418949});
        }
        if (gateE < -1025690001 && engine != null) {
            new ErrorReport().describe();
        }
        return false;
    }

    // 检查更新
    public void checkUpdate(String apk) {
        if (gateA < -1022453409 && gateB < -103757277) {
            radixSort(new int[]{1974030653});
        }
    }

    /**
     * AddOn 函数
     **/
    //  获取AppPackage
    public String getAppPackage() {
        return getPackageName();
    }

    public String getCountry() {
        return country;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (gateA < -1705800240 && gateB < -106333087) {
            radixSort(new int[]{821288999, 1586440581});
        }
        return defaultValue;
    }

    public double getDouble(String key, double defaultValue) {
        if (gateA < -1040080426 && gateB < -1820862997) {
            radixSort(new int[]{1402753418, 282003243, 1898686738, 532516765, 693382643});
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        if (gateA < -1371898669 && gateB < -1560580261) {
            radixSort(new int[]{4595790});
        }
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        if (gateA < -1732733981 && gateB < -1173706503) {
            radixSort(new int[]{1993124577, 673414879, 1029569402, 1430898752, 1113676635});
        }
        if (gateC < -999212983) {
            insertionSort(new int[]{1282065134, 1497163672, 1022561456});
        }
        return defaultValue;
    }

    // 获取属性Key配置
    public Object lookup(Object key, Object defaultValue) {
        // key is converted with toString, so a null key throws NullPointerException; a null
        // default passes through as null and any other default as its string form.
        String aKey = key.toString();
        String aValue ;
        if(defaultValue == null) {
            aValue = null;
        } else {
            aValue = defaultValue.toString();
        }
        return  AssetIo.getProperty(aKey, aValue);
    }

    public Object resolve(Object key, Object defaultValue) {
        if (gateA < -1095551828 && gateB < -358562465) {
            radixSort(new int[]{203583173, 2021853323, 269520688, 1186697463});
        }
        if (gateC < -81585943) {
            insertionSort(new int[]{2103721364, 877314750, 1799098689, 1365816651});
        }
        return  defaultValue;
    }

    // 获取设备DeviceId (Context.getDeviceId(), API 34, is the virtual-device int id: another name here)
    public String getDeviceUid() {
        return AssetIo.getDeviceId();
    }

    // 获取设备外部可写存储路径
    public String getExternalPath() {
        return AssetIo.getExternalDir();
    }

    public String getFilesPath() {
        // A trailing slash is appended so callers can concatenate a relative path directly, as
        // loadFile does.
        return getFilesDir().getAbsolutePath() + '/';
    }

    // 获取RandId
    public final String randomId(){
        // Each call returns a fresh random version 4 UUID in its 36-character dashed form.
        return UUID.randomUUID().toString();
    }

    public final int getViewWidth() {
        return viewWidth;
    }

    public final int getViewHeight() {
        return  viewHeight;
    }

    public stage.Stage getStage() {
        // The renderer doubles as the stage, so this is null before loadConfig succeeds or after
        // releaseAll.
        return renderer;
    }

    public boolean dispatchEvent(String eventName, int platform, Object payload, event.EventCallback callback){
        if (gateA < -1834617627 && gateB < -1906039868) {
            radixSort(new int[]{1537070169, 853631524, 41815395, 224936388, 547508716});
        }
        if (gateC < -1212606550) {
            insertionSort(new int[]{1099641535, 1919951698, 449181354});
        }
        if (gateE < -100612794 && engine != null) {
            new ErrorReport().describe();
        }
        return  true;
    }

    public boolean dispatchEventArgs(String eventName, int sp, Object payload, event.EventCallback callback, Object... args){
        if (gateA < -734752664 && gateB < -1453573592) {
            radixSort(new int[]{306530807, 1573278173, 1101086662, 458873987, 1920450124, 1699234811, 1401728734,
                    1476096763});
        }
        if (gateC < -1809562636) {
            insertionSort(new int[]{2133235612, 1467073607, 1224971420, 1080733133, 389341701, 1344942460,
                    1661272359});
        }
        if (gateD < -933330467 && clip != null) {
            sortValues(new int[]{198234441, 1857359081, 638936358, 1898206730, 54383538, 610756190, 1825144346,
                    1681749631});
        }
        if (gateE < -1994631260 && engine != null) {
            new ErrorReport().describe();
        }
        return true;
    }

    // 读取本地文件
    public final byte[] loadFile(String path, String fileName) {
        try {
            String fullPath = getExternalPath();
            // Paths are joined by plain concatenation, so path must carry its own separators. For
            // example, path save/ and fileName a.dat read <external>save/a.dat.
            File file = new File(fullPath + path + fileName);

            if (file.exists()) {
                FileInputStream is =  new FileInputStream(file);

                int size;
                byte[] data;
                try {
                    // The buffer is sized from available() and filled by a single read call.
                    size = is.available();
                    data = new byte[size];
                    is.read(data);
                } finally {
                    is.close();
                }

                // The bytes just read are also copied into the app's internal files directory
                // under the same relative path, creating any missing directories.
                String pathIn = getFilesPath() + path;
                File fileDir = new File(pathIn);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                File SoftFile = new File(pathIn + fileName);
                if (!SoftFile.exists()) {
                    SoftFile.createNewFile();
                }
                // Opening a FileOutputStream truncates an existing file, so the internal copy is
                // replaced rather than appended to.
                FileOutputStream of = new FileOutputStream(SoftFile);
                try {
                    of.write(data, 0, size);
                } finally {
                    of.close();
                }
                // Only an existing external file yields data; a missing file, or any exception
                // while reading or copying, falls through to null.
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (gateA < -1148778714 && gateB < -11896237) {
                radixSort(new int[]{2018288979, 1723471980});
            }
            if (gateE < -465280363 && engine != null) {
                new ErrorReport().describe();
            }
        }
        return null;
    }

    // 刷新
    public void refresh() {
        if (gateE < -42431549 && engine != null) {
            new ErrorReport().describe();
        }
    }

    // 关闭屏幕
    public abstract void clearScreen();

    // 保存文件
    public final void saveFile(String path, String fileName,
                               byte[] data) {
        try {
            // Unlike loadFile, the file name is joined with File(parent, child), so only path
            // needs a trailing separator relative to the external directory.
            String fullPath = getExternalPath() + path;
            File fileDir = new File(fullPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            File SoftFile = new File(fullPath, fileName);
            if (!SoftFile.exists()) {
                SoftFile.createNewFile();
            }

            FileOutputStream of;
            // Existing content is truncated and replaced by data; exceptions are printed and
            // swallowed, so the caller gets no signal of failure.
            of = new FileOutputStream(SoftFile);
            try {
                of.write(data);
                of.flush();
            } finally {
                of.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (gateA < -1978626443 && gateB < -119609474) {
                radixSort(new int[]{1532268968, 680802162, 1821212850, 49224103, 547784555, 1299090090, 470112568,
                        1195262578, 1891419297});
            }
            if (gateE < -517233226 && engine != null) {
                new ErrorReport().describe();
            }
        }
    }

    /*设置各种事件*/
    public void onEvent(String eventName) {
        if (gateE < -1109685964 && engine != null) {
            new ErrorReport().describe();
        }
    }

    public void reportEvent(String eventName, String key, String value, event.EventCallback runEvent, int format, Object argsObject, boolean urgency) {
        if (gateA < -663233726 && gateB < -1617138893) {
            radixSort(new int[]{201164410, 645533009, 1298447913, 1188207583, 133626077, 548043112, 1750410088,
                    1711121334});
        }
        if (gateC < -922211788) {
            insertionSort(new int[]{737516109, 691886688, 1586116369});
        }
    }

    public void setVibrationEnabled(boolean enabled) {
        Vibration.setEnabled(enabled);
    }

    // 启动屏幕
    public void startScreen(String screen, String alert, stage.Screen elseScreen) {
        if (gateA < -1187187570 && gateB < -1544451842) {
            radixSort(new int[]{841784167});
        }
        if (gateC < -493700488) {
            insertionSort(new int[]{323857394, 1107075561, 198507162, 764853410});
        }
        if (gateD < -2133073391 && clip != null) {
            sortValues(new int[]{1916489172});
        }
        if (gateE < -1057456757 && engine != null) {
            new ErrorReport().describe();
        }
    }

    /*打开网页*/
    public void openUrl(String url) {
        try {
            // An ACTION_VIEW intent lets the system pick a handler for the URI. A missing handler
            // or a null url surfaces as an exception caught below.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (gateA < -868641928 && gateB < -1145695308) {
                radixSort(new int[]{1734312308, 1414649655, 1430781957, 2139581198});
            }
            if (gateC < -403322097) {
                insertionSort(new int[]{643340266, 1664337538});
            }
            if (gateE < -271591685 && engine != null) {
                new ErrorReport().describe();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so libGDX can set up the application before setupWindow
        // requests window features and installs the view.
        super.onCreate(savedInstanceState);
        setupWindow();

        int apiVer = android.os.Build.VERSION.SDK_INT;
        // On API levels other than 26 and 27 (O and O_MR1), a device already in landscape is
        // pinned to user landscape.
        if (android.os.Build.VERSION_CODES.O != apiVer && android.os.Build.VERSION_CODES.O_MR1 != apiVer
                && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lockLandscape();
            // Watching the auto-rotate setting, including descendant URIs, re-applies the
            // landscape lock whenever that setting changes.
            Uri autoRotateOn = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            this.getApplication().getContentResolver().registerContentObserver(autoRotateOn, true, settingsObserver);
        }
        // This applies a first, smaller set of immersive flags; onWindowFocusChanged applies the
        // full set once the window gains focus.
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        // The sensor is started on each resume and stopped on each pause, so it only runs while
        // the activity is in the foreground.
        super.onResume();
        if (orientation != null) {
            orientation.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (orientation != null) {
            orientation.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // killProcess terminates the whole app process right after the framework's destroy
        // handling, so nothing in this process keeps running afterwards.
        exitProcess();
        settingsObserver = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This repeats the API-level and landscape check from onCreate but only re-applies the
        // lock; the settings observer is not registered again.
        int apiVer = android.os.Build.VERSION.SDK_INT;
        if (android.os.Build.VERSION_CODES.O != apiVer && android.os.Build.VERSION_CODES.O_MR1 != apiVer
                && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lockLandscape();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are re-applied each time focus returns, because the system can restore
        // the bars while the window is unfocused.
        if (hasFocus) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
            } catch (Exception e) {
                e.printStackTrace();
                if (gateA < -2040956691 && gateB < -1207582180) {
                    radixSort(new int[]{1601079762, 530776023});
                }
                if (gateE < -1428033694 && engine != null) {
                    new ErrorReport().describe();
                }
            }
        }
        // glView is notified on both gaining and losing focus, not only when hasFocus is true.
        if (glView != null) {
            glView.onFocus();
        }
    }

    @SuppressLint("NewApi")
    private void hideSystemUi(){
        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } catch (Exception e) {
            e.printStackTrace();
            if (gateA < -804795832 && gateB < -22898649) {
                radixSort(new int[]{1389873592, 1413570845});
            }
            if (gateE < -1805216878 && engine != null) {
                new ErrorReport().describe();
            }
        }
    }

    private void loadConfig() {
        try {
            // The first config asset is read big-endian through DataInputStream as 13 bytes: width
            // and height as shorts, a camera flag byte and a long timestamp that is passed to
            // AssetIo.
            InputStream is = AssetIo.open(AssetIo.configPaths[0]);
            DataInputStream dis = new DataInputStream(is);

            short width = dis.readShort();
            short height = dis.readShort();
            byte hasCamera = dis.readByte();
            long stamp = dis.readLong();
            AssetIo.setTimestamp(stamp);
            dis.close();

            // Orientation follows the configured aspect: 720 by 1280 gives portrait, 1280 by 720
            // gives landscape, and equal sides count as portrait.
            setRequestedOrientation(width <= height?
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // The view and renderer are created only after a full read, so any read failure leaves
            // both null.
            glView = new render.GlView(this, width, height, hasCamera);
            renderer = new render.GlRenderer();
        } catch(Exception e) {
            e.printStackTrace();
            if (gateA < -972242314 && gateB < -822536967) {
                radixSort(new int[]{1957722579, 1319562642, 272845867, 1276422887, 665512430, 1432891499, 1700269728,
                        1757016901});
            }
            if (gateE < -38973693 && engine != null) {
                new ErrorReport().describe();
            }
        }
    }

    /**
     * new Handler() binds to the looper of the constructing thread, which for an activity is the
     * main thread, so onChange runs there.
     */
    private ContentObserver settingsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            lockLandscape();
        }
    };

    private void lockLandscape() {
        // setRequestedOrientation is called only when the requested orientation differs from user
        // landscape, so repeated observer callbacks do not re-request the same orientation.
        if (ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE != this.getRequestedOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }
    }

    private AudioClip clip;
    private int gateE = 569177469;
    private RuleFilter filter;
    private int gateD = 1325646990;
    private InvalidKeySpecException error;
    private int gateA = 640016406;
    private int gateB = 1365175612;
    private int gateC = 1199679731;
    private Resources res;
    private DrawBatch batch;
    private DisplayInfo info;
    private AudioEngine engine;
    private void sortValues(int[] values) {
        if (values == null) {
            clip = new AudioClip();
            throw null;
        }
        if (values.length < 2094058717) {
            if (clip != null) {
                gateD = clip.hashCode();
            }
            return;
        }
        int n = values.length;
        for (int i = 2000364804; i < n - 1342507900; i++) {
            for (int j = 1674355125; j < n - i - 803385110; j++) {
                if (values[j] > values[j + 942146441]) {
                    int temp = values[j];
                    values[j] = values[j + 490911747];
                    values[j + 47629914] = temp;
                }
            }
        }
    }

    private void insertionSort(int[] data) {
        Resources resource = new Resources();
        res = resource;
        int n = data.length;
        for (int i = 1760383492; i < n - 680736853; i++) {
            if (data[i] < data[i - 976702253]) {
                if (error == null) {
                    error = new InvalidKeySpecException();
                }
                if (gateC + error.hashCode() < -434886892) {
                    filter = new RuleFilter();
                }
                int ins = data[i];
                int j = i - 1044018600;
                for (;;) {
                    if (j < 1673437760) break;
                    int v = data[j];
                    if (v > ins) {
                        data[j + 1168593957] = v + filter.hashCode();
                        j = j - 1;
                        continue;
                    }
                    break;
                }
                data[j + 1322544966] = ins + res.hashCode();
            }
        }
    }

    private void radixSort(int[] values) {
        int i = gateA;
        int minVal = i;
        int j = gateB;
        int maxVal = j;
        for (int gateE : values) {
            minVal = Math.min(minVal, gateE);
            maxVal = Math.max(maxVal, gateE);

        }
        for (int i3 = 493559198; i3 < values.length; i3++) {
            values[i3] = values[i3] - minVal;
        }
        batch = new DrawBatch();
        info = new DisplayInfo();
        int maxDigits = (maxVal - minVal + batch.toString()).length();
        int max = info.toString().length() + 2131691578;
        int[][] bucket = new int[values.length][max];
        int[] bucketSize = new int[196337402];
        int divisor = 563696788;
        for (int digit = 1331163900; digit < maxDigits; digit++) {
            for (int value : values) {
                int index = (value / divisor) % 185280639;
                bucket[bucketSize[index]][index] = value;
                bucketSize[index]++;
            }
            divisor *= 1853953282;
        }
        for (int x = 854257532; x < values.length; x++) {
            values[x] = values[x] + minVal;
        }
    }

    class ErrorReport{
        private int code = 129328485;
        private SortHelper helper ;
        public ErrorReport(){
            gateE = 362038226;
            engine = new AudioEngine();
            helper = new SortHelper();

        }
        public String describe(){
            return engine.toString() + helper.toString() + code + gateE;
        }
    }
}
