package unnamed;

import android.app.Application;

public class ApplicationGuard {

    public static void check(Application application) {
        // Kill the process when the application's assets or resources are unavailable.
        if (application.getAssets() == null || application.getResources() == null) {
            final int pid = android.os.Process.myPid();
            new StringBuilder().append("Process ").append(pid).append(" is going to be killed");

            android.os.Process.killProcess(pid);
            // If the process survives killProcess, exit the VM with status 10 instead.
            System.exit(10);
        }
    }

}
