/*
 * Makes Robolectric build each test's environment from DeviceEnvironment instead of its default
 * one, by binding a replacement TestEnvironmentSpec into the default injector. DeviceEnvironment
 * turns on content-provider installation in its constructor and installs NetworkStatsDevice before
 * the usual application setup runs.
 */
package in.evdelix;

import in.evdelix.host.NetworkStatsDevice;

import javax.inject.Inject;
import javax.inject.Named;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy;

/**
 * The host's part of a device: Robolectric with the manifest's content providers created before
 * Application.onCreate (WorkManager and Firebase start from them) and the network-stats service
 * registered before the app asks for it.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        // The spec only names the environment class; the injector then builds that class through
        // its @Inject constructor, supplying the SDKs, shadow providers and lifecycle plugins.
        super(testClass, defaultInjector().bind(AndroidSandbox.TestEnvironmentSpec.class,
                new AndroidSandbox.TestEnvironmentSpec(DeviceEnvironment.class)).build());
    }

    public static class DeviceEnvironment extends AndroidTestEnvironment {
        @Inject
        public DeviceEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                                 ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            setInstallContentProviders(true);
        }

        @Override
        public void setUpApplicationState(String tmpDirName, ConfigurationStrategy.Configuration configuration,
                                          AndroidManifest appManifest) {
            // The order matters: super creates the Application and runs its onCreate, so the
            // network-stats service has to be installed before that call.
            NetworkStatsDevice.install();
            super.setUpApplicationState(tmpDirName, configuration, appManifest);
        }
    }
}
