package androidx.databinding;

/**
 * The app's binding component. The bindings use only static adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
