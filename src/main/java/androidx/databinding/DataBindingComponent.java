package androidx.databinding;

/**
 * The component the data binding compiler generates. The app's binding adapters are all static, so
 * it has no getters.
 */
public interface DataBindingComponent {
}
