// Fabric Loader stand-in: loads game and mod classes itself, child-first, passing their bytes
// through the Mixin transformer; everything else comes from the parent.
package net.fabricmc.loader.launch;

import java.util.List;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class GameClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    private final List<String> packages;
    private final IMixinTransformer transformer;

    GameClassLoader(ClassLoader parent, List<String> packages, IMixinTransformer transformer) {
        super(parent);
        this.packages = packages;
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (packages.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = transformer.transformClassBytes(name, name, LauncherMixinService.readClass(name));
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }
}
