/*
 * Switches which of an app's components are enabled. A Builder collects the activity, the package
 * name, a list of component class names and the main activity name. applyState turns every listed
 * component off before turning the main one on. All changes go through the activity's
 * PackageManager with DONT_KILL_APP, so the running process is not stopped.
 */
package app.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.util.List;

public class ComponentToggler {
    List components;
    String mainActivity;
    String packageName;
    /**
     * The activity this toggler was built with.
     */
    private Activity activity;

    public static class Builder {
        private Activity activity;
        List components;
        String mainActivity;
        String packageName;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public ComponentToggler build() {
            return new ComponentToggler(this);
        }

        public Builder setComponents(List components) {
            this.components = components;
            return this;
        }

        public Builder setMainActivity(String activity) {
            this.mainActivity = activity;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }
    }

    public ComponentToggler(Builder builder) {
        this.components = builder.components;
        this.activity = builder.activity;
        this.mainActivity = builder.mainActivity;
        this.packageName = builder.packageName;
    }

    // Disables every listed component, then enables the main one.
    public void applyState() {
        try {
            for (int i = 0; i < components.size(); i++) {
                // Each list entry is cast to String and used as a class name inside packageName; a
                // non-String entry or a null list throws and is caught below.
                activity.getPackageManager().setComponentEnabledSetting(new ComponentName(packageName, (String) components.get(i)), PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
            // This runs after the loop, so a main activity that also appears in components ends up
            // enabled.
            activity.getPackageManager().setComponentEnabledSetting(new ComponentName(packageName, mainActivity),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
