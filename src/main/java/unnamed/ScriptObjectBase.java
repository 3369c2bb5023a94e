/*
 * Base for script objects identified by a class name, with a mutable map of named properties.
 * Lookups of absent names return the shared qwd.R0 value, and storing null deletes the name.
 * Equality and hashing use only the class name. Method calls other than toString are handed to
 * ztd.d, and subclasses supply callFunction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class ScriptObjectBase implements qwd, ztd {
    public final String className;
    /**
     * No key ever maps to null, because setProperty removes the key instead of storing null.
     */
    public final HashMap properties = new HashMap<>();

    public ScriptObjectBase(String className) {
        this.className = className;
    }

    @Override // unnamed.qwd
    public final qwd getProperty(String str) {
        HashMap map = this.properties;
        // Missing names yield qwd.R0, never null.
        if (map.containsKey(str)) {
            return (qwd) map.get(str);
        }
        return qwd.R0;
    }

    @Override // unnamed.qwd
    public final void setProperty(String str, qwd value) {
        HashMap map = this.properties;
        // After a null is set, hasProperty for that name returns false.
        if (value == null) {
            map.remove(str);
        } else {
            map.put(str, value);
        }
    }

    @Override // unnamed.qwd
    public final boolean hasProperty(String str) {
        return this.properties.containsKey(str);
    }

    // Returns an iterator over the property names
    @Override // unnamed.qwd
    public final Iterator zzf() {
        // Get the Iterator from the properties HashMap
        Iterator iterator = properties.keySet().iterator();

        // Wrap the key iterator
        return new ctd(iterator);
    }

    /**
     * Property contents are ignored, so two objects with the same class name are equal. A null
     * className makes this object unequal to every other reference.
     */
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ScriptObjectBase)) return false;
        ScriptObjectBase script = (ScriptObjectBase) object;
        String className = this.className;
        if (className != null) {
            return className.equals(script.className);
        } else {
            return false;
        }
    }

    /**
     * Consistent with equals: the same class name gives the same hash, and null gives 0.
     */
    public final int hashCode() {
        String str = this.className;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }


    @Override // unnamed.qwd
    public final Boolean zze() {
        // The object is truthy regardless of its properties; zzd likewise always reports NaN.
        return Boolean.TRUE;
    }

    @Override // unnamed.qwd
    public final Double zzd() {
        return Double.NaN;
    }

    @Override // unnamed.ztd
    public final qwd callMethod(String methodName, v2e scope, ArrayList parameters) {
        // Only toString is handled here; any other name is wrapped in ryd and passed with this
        // object, scope and parameters to ztd.d.
        if ("toString".equals(methodName)) {
            return new ryd(this.className);
        } else {
            return ztd.d(this, new ryd(methodName), scope, parameters);
        }
    }

    @Override // unnamed.qwd
    public final String zzc() {
        return this.className;
    }

    /**
     * Returns the same instance, not a copy.
     */
    @Override // unnamed.qwd
    public qwd zzt() {
        return this;
    }

    public abstract qwd callFunction(v2e scope, List list);


}
