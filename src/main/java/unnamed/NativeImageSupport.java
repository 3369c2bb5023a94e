package unnamed;

public abstract class NativeImageSupport {
    public static final boolean isNativeRuntime = System.getProperty("org.graalvm.nativeimage.imagecode") != null;

    // True at native-image run time when the class exposes no fields, methods or constructors to reflection.
    public static boolean hasNoReflectionMembers(Class clazz) {
        return isNativeRuntime && "runtime".equals(System.getProperty("org.graalvm.nativeimage.imagecode")) && (clazz.getDeclaredFields().length == 0 || ClassNames.hasOnlyIgnorableFields(clazz)) && clazz.getDeclaredMethods().length == 0 && clazz.getDeclaredConstructors().length == 0;
    }
}
