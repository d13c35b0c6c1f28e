package androidx.databinding;

/**
 * What the data-binding compiler would generate in the app: ViewDataBinding, DataBindingUtil and
 * DataBinderMapper name it. Empty, as the app has no instance binding adapters.
 */
public interface DataBindingComponent {
}
