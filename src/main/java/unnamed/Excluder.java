package unnamed;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

import com.google.gson.ExclusionStrategy;
import com.google.gson.annotations.Until;

/**
 * What ReflectiveTypeAdapterFactory leaves out: fields with the given modifiers, fields and
 * classes outside the version (-1.0 means no version), inner, anonymous and local classes, and
 * whatever the strategies skip. (The served Gson keeps these settings private.)
 */
public final class Excluder {
    /**
     * -1.0 turns version checks off.
     */
    public double version = -1.0d;
    /**
     * By default, transient and static fields are left out.
     */
    public int modifiers = Modifier.TRANSIENT | Modifier.STATIC;
    public boolean serializeInnerClasses = true;
    public List<ExclusionStrategy> serializationStrategies = Collections.emptyList();
    public List<ExclusionStrategy> deserializationStrategies = Collections.emptyList();

    public final boolean excludeClass(Class<?> cls, boolean serialize) {
        // Version annotations are checked only once a version is set.
        if (this.version != -1.0d && !isValidVersion(cls.getAnnotation(Since.class), cls.getAnnotation(Until.class))) {
            return true;
        }
        // Non-static member classes are left out only when inner classes are turned off.
        if (!this.serializeInnerClasses && cls.isMemberClass() && !Modifier.isStatic(cls.getModifiers())) {
            return true;
        }
        // Enums are exempt because a constant with a body is an anonymous class.
        if (!Enum.class.isAssignableFrom(cls) && (cls.isAnonymousClass() || cls.isLocalClass())) {
            return true;
        }
        // The strategy list depends on direction; with no strategies nothing more is skipped.
        for (ExclusionStrategy strategy : serialize ? this.serializationStrategies : this.deserializationStrategies) {
            if (strategy.shouldSkipClass(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In range when the version is at least the Since and below the Until.
     */
    public final boolean isValidVersion(Since since, Until until) {
        // Since is inclusive and Until exclusive. With version 1.5, Since(1.0) and Until(2.0) are
        // kept, while Until(1.5) is left out.
        return (since == null || since.value() <= this.version) && (until == null || until.value() > this.version);
    }
}
