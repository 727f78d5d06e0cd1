// Stands in for a device's asset listing under Robolectric: a device's AssetManager.list(folder) names the folder's
// own entries ("plugins"), where Robolectric's names every file below it ("plugins/dataform/application.js").
// Registered for all runs in src/test/resources/robolectric.properties.
package device;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

@Implements(value = AssetManager.class, minSdk = 34)
public class DeviceAssets extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager14.nativeList(ptr, path);
        if (all == null) {
            return null;
        }
        Set<String> own = new LinkedHashSet<>();
        for (String name : all) {
            own.add(name.split("/")[0]);
        }
        return own.toArray(new String[0]);
    }
}
