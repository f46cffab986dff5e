// Stand-in for the Android Data Binding library's DataBindingComponent.
package android.databinding;

public interface DataBindingComponent {
}
