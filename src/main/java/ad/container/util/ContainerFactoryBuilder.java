/*
 * Builds and caches one ContainerFactory for the whole process by reflection on a given class. The
 * class must have a constructor taking a Context. After construction, the factory is initialised
 * with a fixed p_ver parameter, its remote version is read, and a permission module and the host
 * bridge are registered. Any failure clears the cache and rethrows as bi.a.
 */
package ad.container.util;

import android.content.Context;

import ad.sdk.container.core.api.ContainerFactory;
import ad.sdk.container.core.api.PermissionModule;

import com.baidu.mobads.sdk.internal.bi;

import org.json.JSONObject;

import java.lang.reflect.Constructor;

public class ContainerFactoryBuilder {

    public static final String TAG = "ContainerFactoryBuilder";

    public Class<?> containerClass = null;
    /**
     * Static, so every builder instance shares one factory; the first successful call fills it,
     * and later calls on any instance return it unchanged until reset.
     */
    public static ContainerFactory containerFactory;

    /**
     * Stays 0.1 unless this instance is the one that creates the factory and reads
     * getRemoteVersion.
     */
    public double version = 0.1;

    public SdkLogger logger;
    public Context context = null;


    public ContainerFactoryBuilder(final Class<?> cClass, final Context ctx) {
        this.logger = SdkLogger.getInstance();
        this.containerClass = cClass;
        this.context = ctx;
    }

    public ContainerFactory getContainerFactory() throws bi.a {
        if (containerFactory == null) {
            try {
                Class<?>[] paramTypes = new Class<?>[1];
                paramTypes[0] = Context.class;
                Constructor<?> constructor = containerClass.getDeclaredConstructor(paramTypes);
                containerFactory = (ContainerFactory) constructor.newInstance(this.context);

                JSONObject params = new JSONObject();
                params.put("p_ver", "9.19");
                containerFactory.init(params);
                version = containerFactory.getRemoteVersion();

                containerFactory.registerModule("permission_module", PermissionModule.getInstance());

                containerFactory.setHostBridge(HostBridge.getInstance());

            } catch (Throwable ex) {
                containerFactory = null;
                logger.logWithTag(TAG, ex.getMessage());
                throw new bi.a("ContainerFactory() failed, possibly API incompatible: " + ex.getMessage());
            }
        }
        return containerFactory;
    }

    /**
     * 重置释放
     */
    public void reset() {
        // Clears only the shared reference, so the next getContainerFactory call builds a new
        // factory.
        containerFactory = null;
    }
}
