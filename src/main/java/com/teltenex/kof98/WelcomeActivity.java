/*
 * Launch screen activity. onCreate first checks total memory and external storage and shows a
 * closing error dialog if either check fails. Otherwise it queues a ROM check on a shared
 * background thread, initializes the SDK, sets the player count, wires the buttons, and shows the
 * first-launch guide when needed. startGame either opens the game directly or waits for loading on
 * a worker thread, depending on pay status and Kof97Application.isGameLoaded. Native load and
 * unload tasks run on the background thread. onDestroy ends the whole process.
 */
package com.teltenex.kof98;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.teltenex.kof2001.R;
import com.teltenex.kof98.util.DataPointReporter;
import com.teltenex.kof98.util.FreeSkillStore;
import com.teltenex.kof98.util.HandlerHolder;
import com.teltenex.kof98.data.DeviceInfo;
import com.teltenex.kof98.data.SkillPrefs;
import com.teltenex.kof98.settings.SettingsStore;
import com.skymobi.free.FreePayment;
import com.skymobi.free.OnPayListener;
import com.skymobi.free.PayOrder;
import com.skymobi.sdkproxy.SdkProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WelcomeActivity extends Activity {
    /**
     * Static, so every instance shares one HandlerThread. Its single thread runs ROM check, load
     * and unload tasks in queue order.
     */
    static Handler backgroundHandler = null;
    private final String PREF_FILE_NAME = "first_guide_name";
    /**
     * Default true means a fresh install shows the guide. FirstGuideClickListener writes false,
     * and other classes read the same literal key.
     */
    private final String KEY_FIRST_GUIDE = "first_guide_is_first";
    /**
     * Read from the default shared preferences, not from prefs.
     */
    private final String KEY_LOGIN_SOUND_OFF = "login_sound_off";
    View mainView;
    ProgressBar loadingBar;
    private HandlerHolder handlerHolder;
    Handler uiHandler;
    /**
     * True only after the memory and storage checks pass. onStart and onDestroy rely on it because
     * soundSettings and the views are set up only on that path.
     */
    private boolean storageReady = false;
    private SettingsStore soundSettings;
    ImageView soundButton;
    View firstGuideView;
    SharedPreferences prefs;
    /**
     * Null while no pay dialog is open.
     */
    private AlertDialog payDialog;

    private Runnable backPressRunnable;
    /**
     * Set by the first back press; ClearBackPressRunnable resets it 1500 ms later.
     */
    boolean backPressed;

    /**
     * Native entry points; unloadGame runs on the background thread through UnloadGameRunnable.
     */
    public native void loadGame(String romPath, String corePath);

    public native void unloadGame();

    /**
     * Shared with PayYesClickListener, which passes it to FreePayment.pay.
     */
    final OnPayListener payListener = new PayResultListener(
            this);

    // Copies an asset to the sdcard folder unless a file of the expected size is already there
    final void copyAssetToSdcard(String fileName, int expectedSize) throws IOException {
        // Files go under a fixed folder on external storage, and the folder is created on first
        // use.
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/doudou_kof2001";
        String filePath = dirPath + "/" + fileName;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(filePath);
        if (!file.exists()) {
            file.createNewFile();
        } else {
            // Only the size is compared. For example, an expected size of 4096 with a 4096-byte
            // file skips the copy; any other size deletes the file and copies it again.
            if (file.length() == expectedSize) {
                Log.i("welcomeActivity", "file " + fileName + " already exist");
                return;
            }
            file.delete();
        }
        InputStream in = getAssets().open(fileName);
        OutputStream out = new FileOutputStream(filePath);
        byte[] buffer = new byte[4096];
        while (true) {
            int read = in.read(buffer);
            // read returns -1 at end of stream; 0 is treated as the end too.
            if (read <= 0) {
                out.flush();
                out.close();
                in.close();
                Log.i("welcomeActivity", "file " + fileName + "copy done");
                break;
            }
            // Writes only the bytes read, so a short final chunk is not padded.
            out.write(buffer, 0, read);
        }
    }

    final void postPriorityTask() {
        // Jumps ahead of tasks already queued on the background thread; the task still waits for
        // any task that is running.
        backgroundHandler.postAtFrontOfQueue(new LoadGameRunnable(this));
    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    final void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    final void showPayDialog() {
        // A new dialog is created on each call.
        this.payDialog = new AlertDialog.Builder(this).create();
        payDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        payDialog.getWindow().setGravity(Gravity.CENTER);
        // Not cancelable, so the dialog's own buttons are its way out.
        payDialog.setCancelable(false);
        payDialog.show();
        // setContentView must follow show(), because show() installs the dialog's default content,
        // which would replace an earlier custom layout.
        payDialog.getWindow().setContentView(R.layout.pay);
        ((ImageView) payDialog.getWindow().findViewById(R.id.pay_yes))
                .setOnClickListener(new PayYesClickListener(this));
        ((ImageView) payDialog.getWindow().findViewById(R.id.pay_cancel))
                .setOnClickListener(new PayCancelClickListener(this));
    }

    /**
     * Reads the first line of /proc/meminfo (MemTotal, in kB) and converts it to MB. For example,
     * "MemTotal: 2048000 kB" splits to [MemTotal:, 2048000, kB], and 2048000 / 1024 = 2000.
     */
    private static long getMemoryMb() {
        try {
            FileReader fstream = new FileReader("/proc/meminfo");
            BufferedReader in = new BufferedReader(fstream, 8192);
            String line = in.readLine();
            String[] memTotal = line.split("\\s+");
            int memorySize = Integer.parseInt(memTotal[1]);
            // Integer division truncates, so 266239 kB gives 259.
            long size = memorySize / 1024;
            in.close();
            fstream.close();
            return size;
        } catch (IOException e) {
        }
        // On a read failure the result is 512, which passes the 260 check in onCreate.
        return 512;
    }

    @Override
    public void onBackPressed() {
        // Any open pay dialog closes on every back press, before the exit logic.
        dismissPayDialog();

        // A first press only arms exit. A second press within 1500 ms cancels the pending reset
        // and exits.
        if (!backPressed) {
            backPressed = true;
            Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT)
                    .show();
            uiHandler.postDelayed(backPressRunnable, 1500);
        } else {
            // Null when onCreate took an error branch.
            if (backPressRunnable != null) {
                uiHandler.removeCallbacks(backPressRunnable);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The SDK sees the change before the framework handles it.
        SdkProxy.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerHolder = new HandlerHolder();
        HandlerHolder.init();

        setContentView(R.layout.welcome_layout_land);

        this.prefs = getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);

        // Only the first instance creates the thread; later instances reuse it.
        if (backgroundHandler == null) {
            HandlerThread backgroundThread = new HandlerThread("Background");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }

        // Created in onCreate on the main thread, so posts run on the UI thread.
        uiHandler = new Handler();

        SettingsStore.getInstance(getApplicationContext());

        // The threshold is 260 MB, slightly above the 256 MB named in the message.
        boolean isRamOk = getMemoryMb() >= 260;
        if (!isRamOk) {
            // Both error dialogs finish the activity from their button; cancelling leaves the
            // screen open with storageReady false.
            new AlertDialog.Builder(this)
                    .setTitle("出错了")
                    .setCancelable(true)
                    .setPositiveButton("知道了",
                            new LowMemoryDialogListener(this))
                    .setOnCancelListener(null)
                    .setMessage("您的手机内存太小了，运行不了哦！(最小要256M内存)").create().show();
        } else {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                new AlertDialog.Builder(this)
                        .setTitle("出错了")
                        .setCancelable(true)
                        .setPositiveButton("知道了",
                                new NoSdCardDialogListener(this))
                        .setOnCancelListener(null).setMessage("你的SD卡不存在哦")
                        .create().show();
            } else {
                storageReady = true;
                // Repeats the state check; the ROM check is queued only when storage is mounted.
                String sdStatus = Environment.getExternalStorageState();
                if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                    Log.e("welcomeActivity", "sdcard not exist");
                } else {
                    backgroundHandler.post(new CheckRomRunnable(this));

                }

                // SDK failures are printed and setup continues. The active report is delayed 1000
                // ms.
                try {
                    SdkProxy.init(this);
                    SdkProxy.onCreate(this);
                    uiHandler.postDelayed(new ActiveReportRunnable(this), 1000);
                    SdkProxy.checkUpdate(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DeviceInfo.getInstance().init(this);
                FreeSkillStore
                        .refreshDailyQuota(Kof97Application.getAppContext());
                // A positive simulation count wins; otherwise the free store's remaining count is
                // used. For example, 0 falls back to getRemainingCount.
                if ((SkillPrefs.getSimulationCount()) > 0) {
                    Kof97Application.maxPlayers = (SkillPrefs
                            .getSimulationCount());
                } else {
                    Kof97Application.maxPlayers = (FreeSkillStore
                            .getRemainingCount());
                }

                this.soundSettings = SettingsStore
                        .getInstance(getApplicationContext());

                ImageView btnStartGame = (ImageView) findViewById(R.id.btn_start_game);
                WelcomeActivityLayout welcomeLayout = (WelcomeActivityLayout) findViewById(R.id.welcome_layout);
                this.loadingBar = (ProgressBar) findViewById(R.id.loadingroms);

                welcomeLayout
                        .setOnClickListener(new WelcomeLayoutClickListener(this));

                btnStartGame
                        .setOnClickListener(new StartGameClickListener(this));

                ImageView btnHelp = (ImageView) findViewById(R.id.setting);
                btnHelp.setOnClickListener(new OpenHelpClickListener(this));

                this.mainView = findViewById(R.id.welcome_main);

                this.soundButton = (ImageView) findViewById(R.id.login_sound);
                boolean soundOff = PreferenceManager
                        .getDefaultSharedPreferences(this).getBoolean(
                                KEY_LOGIN_SOUND_OFF, false);

                // The button image follows the login sound preference, defaulting to on.
                if (!soundOff) {
                    this.soundButton.setImageResource(R.drawable.home_sound_on2);
                } else {
                    this.soundButton
                            .setImageResource(R.drawable.home_sound_off);
                }

                this.soundButton
                        .setOnClickListener(new SoundToggleListener(this));

                this.firstGuideView = findViewById(R.id.first_guide);
                // Show first guide screen
                if (prefs.getBoolean(KEY_FIRST_GUIDE, true)) {
                    this.firstGuideView.setVisibility(View.VISIBLE);
                    this.firstGuideView
                            .setOnClickListener(new FirstGuideClickListener(
                                    this));
                    this.mainView.setVisibility(View.INVISIBLE);
                }

                String sdStatus2 = Environment.getExternalStorageState();
                if (!sdStatus2.equals(Environment.MEDIA_MOUNTED)) {
                    Log.e("welcomeActivity", "sdcard not exist");
                } else if (!new File(FreeSkillStore.udPath).exists()) {
                    SkillPrefs.getEditor().putInt("count_simulation", 0)
                            .commit();
                }

                try {
                    DataPointReporter.reportDataPoint("1", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Created only on the successful setup path.
                backPressRunnable = new ClearBackPressRunnable(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Music is released before teardown so the players do not outlive the activity.
        DataPointReporter.reportDataPoint("8", "1", "");
        BackgroundMusicManager.getInstance().releaseMusic();

        // Unload is queued only when setup ran.
        if (this.storageReady) {
            backgroundHandler.post(new UnloadGameRunnable(this));
        }
        SettingsStore.reset();
        SdkProxy.release(this);
        SdkProxy.onDestroy();
        // Ends the whole app process, so static state such as backgroundHandler and the singletons
        // starts fresh on the next launch.
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses both player slots; resumeMusic restarts them.
        BackgroundMusicManager.getInstance().pauseMusic();
        SdkProxy.onPause(this);
    }

    @Override
    protected void onResume() {
        boolean soundOff = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(KEY_LOGIN_SOUND_OFF, false);
        // When the button is not yet cached it is only looked up, and its image is left unchanged
        // this time.
        if (this.soundButton == null) {
            this.soundButton = (ImageView) findViewById(R.id.login_sound);
        } else if (soundOff) {
            this.soundButton.setImageResource(R.drawable.home_sound_off);
        } else {
            this.soundButton.setImageResource(R.drawable.home_sound_on2);
        }

        // With only the primary player, this restarts the track from its beginning.
        BackgroundMusicManager.getInstance().resumeMusic();
        SdkProxy.onResume(this);
        super.onResume();
    }

    public final void startGame() {
        // Status 1 allows play; any other value shows the pay dialog.
        if (SkillPrefs.getPayStatus() == 1) {
            if (Kof97Application.isGameLoaded) {
                DataPointReporter.reportDataPoint("3", "", "");
                try {
                    // The loaded-game path sleeps on the UI thread before opening the game screen.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Intent i = new Intent(this, GameControlActivity.class);
                startActivity(i);
            } else {
                // The progress bar is shown via post, and a new thread waits for loading so the UI
                // thread is not held.
                uiHandler.post(new ShowProgressRunnable(this));
                Thread thread = new Thread(new GameStartRunnable(this));
                thread.start();
            }
        } else {
            showPayDialog();
        }
    }

    @Override
    protected void onStart() {
        if (this.storageReady) {
            int orientation = getResources().getConfiguration().orientation;
            // soundSettings is set only when storageReady is true, which guards this read.
            boolean landscape = this.soundSettings.isLandscape();
            // True when the current orientation differs from the stored landscape setting.
            boolean fixRequired = (orientation != Configuration.ORIENTATION_PORTRAIT) != landscape;

            // For example, a portrait screen with landscape true gives (false) != true, so
            // landscape is requested.
            if (fixRequired) {
                this.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Music starts on focus only after the guide has been seen. startBgm is true only when no
        // player exists, so focus changes do not restart playing music.
        if (hasFocus && !this.prefs.getBoolean(KEY_FIRST_GUIDE, true))
            try {
                if (BackgroundMusicManager.getInstance().startBgm(
                        this)) {
                    BackgroundMusicManager.getInstance()
                            .resumeMusic();
                }
            } catch (Exception e) {
            }


    }

}
