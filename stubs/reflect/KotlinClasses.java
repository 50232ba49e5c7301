package reflect;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Stand-in under a renamed name for Kotlin's Class-to-KClass mapping.
 */
public final class KotlinClasses {
    public static <T> KClass<T> of(Class<T> type) {
        return JvmClassMappingKt.getKotlinClass(type);
    }
}
