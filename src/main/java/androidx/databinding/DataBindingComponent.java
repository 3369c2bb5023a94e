package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler generates for every app: it hands
 * the bindings the instances of binding adapters that are instance methods. The app's layouts use
 * none, so it has no members.
 */
public interface DataBindingComponent {
}
