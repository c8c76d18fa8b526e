package androidx.databinding;

/**
 * The component that generated bindings receive and pass to their binding adapters. The app's
 * binding adapters are static, so it declares no adapter getters.
 */
public interface DataBindingComponent {
}
