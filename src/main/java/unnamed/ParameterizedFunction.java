/*
 * Script function with named parameters, a list of body statements and the scope it was defined
 * in. A call evaluates the caller's arguments in the caller's frame, binds them by position in a
 * child of the defining scope, then runs the body statements in order until one produces a
 * ReturnValue. copy duplicates both lists but shares the defining scope.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ParameterizedFunction extends ScriptObjectBase {
    public final ArrayList argNames;
    public final ArrayList bodyStatements;
    public final ScopeFrame scope;

    public ParameterizedFunction(String str, ArrayList arrayList, List list, ScopeFrame scopeFrame) {
        super(str);
        this.argNames = new ArrayList();
        this.scope = scopeFrame;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Each parameter arrives as a ScriptValue and only its string value is kept as the
                // name.
                this.argNames.add(((ScriptValue) it.next()).stringValue());
            }
        }
        this.bodyStatements = new ArrayList(list);
    }

    @Override
    public final ScriptValue callFunction(ScopeFrame callerFrame, List list) {
        UndefinedValue undefined;
        // The new frame descends from the defining scope, not the caller's, so the body sees the
        // variables present where the function was created.
        ScopeFrame frame = this.scope.createChild();
        BitmapCacheWrapper evaluator = (BitmapCacheWrapper) frame.evaluator;
        int i = 0;
        while (true) {
            ArrayList arrayList = this.argNames;
            undefined = ScriptValue.UNDEFINED;
            if (i >= arrayList.size()) {
                break;
            }
            // Arguments are matched by position: with parameters a and b and one argument, a gets
            // that argument's value and b gets UNDEFINED; extra arguments are never evaluated.
            if (i < list.size()) {
                frame.assign((String) arrayList.get(i), ((BitmapCacheWrapper) callerFrame.evaluator).evaluate(callerFrame, (ScriptValue) list.get(i)));
            } else {
                frame.assign((String) arrayList.get(i), undefined);
            }
            i++;
        }
        Iterator it = this.bodyStatements.iterator();
        while (it.hasNext()) {
            ScriptValue next = (ScriptValue) it.next();
            ScriptValue result = evaluator.evaluate(frame, next);
            // A PendingValue makes the same statement run once more; whatever the second
            // evaluation gives is used.
            if (result instanceof PendingValue) {
                result = evaluator.evaluate(frame, next);
            }
            if (result instanceof ReturnValue) {
                return ((ReturnValue) result).value;
            }
        }
        // A body that never yields a ReturnValue makes the call evaluate to UNDEFINED.
        return undefined;
    }

    @Override
    public final ScriptValue copy() {
        return new ParameterizedFunction(this);
    }

    public ParameterizedFunction(ParameterizedFunction parameterizedFunction) {
        super(parameterizedFunction.className);
        this.argNames = new ArrayList(parameterizedFunction.argNames.size());
        this.argNames.addAll(parameterizedFunction.argNames);
        this.bodyStatements = new ArrayList(parameterizedFunction.bodyStatements.size());
        this.bodyStatements.addAll(parameterizedFunction.bodyStatements);
        // The copy gets new lists, so changing them does not affect the source, but both share one
        // defining scope.
        this.scope = parameterizedFunction.scope;
    }
}
