/*
 * Loads the native library, then on creation points the native log config at a file in the app's
 * data directory and starts the native telemetry component with a JSON config that uses the same
 * directory as its db_folder. It then shows a single button. Each press sends a fixed type-1 JSON
 * command to that component, so the init in onCreate has to finish before any press reaches it.
 */
package com.mx.dorvetro;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class MainActivity extends AppCompatActivity {

    static {
        // Runs once when the class loads, before onCreate, so the native methods called below
        // resolve when they are first used.
        System.loadLibrary("mx-service");
    }

    private View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MxComponentsUeip.MxUeipRunCommand(1, "{\"pt\":\"passkeeper\",\"dt\":\"ui\",\"dr\":\"\",\"m\":\"\",\"n\":\"\",\"o\":\"\",\"p\":\"\",\"data\":\"\"}");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fl = new FrameLayout(getBaseContext());
        PackageManager pm = getPackageManager();
        String pn = getPackageName();
        try {
            PackageInfo pi = pm.getPackageInfo(pn, 0);
            String db_folder = pi.applicationInfo.dataDir;

            MxComponentsUeip.SetLogConfigPath(db_folder + "/ms.config");
            MxComponentsUeip.MxUeipInit("{\"username\":\"demo_user\",\"is_enable_ueip\":true,\"ueip_user_options\":{\"browser.ueip.maxthon_usage\":true,\"browser.ueip.enable_smart_address\":true,\"browser.ueip.url_security_check\":true, \"browser.ueip.smart_core\":true, \"browser.ueip.software_compatibility\": true},\"os_version\":\"test\",\"uid\":\"123000\",\"device_id\":\"JY4A85BAEDEF181C71AA76104A29669027740000\",\"language\":\"cn_zh\",\"screen\":\"1024*1080\",\"version\":\"5.0.0.1990\",\"pn\":\"pp\",\"extend_data\":null,\"db_folder\":\""
                + db_folder + "\",\"set_url\":\"http://u.telemetry.example/mx5/enc\",\"hande_shake_url\":\"http://c.telemetry.example/mx5/config/\",\"platform\":\"win\",\"direct\":false}");
            Button test_button = new Button(this);
            test_button.setText("Send");
            test_button.setOnClickListener(buttonListener);
            fl.addView(test_button);
            setContentView(fl);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, init and setContentView are both skipped, and the activity
            // starts with no button and no telemetry setup.
            Log.w("com.mx.dorvetro", "Error Package name not found ", e);
        }
    }
}
