// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime), because no registry serves it.
package androidx.databinding;

public interface DataBindingComponent {
}
