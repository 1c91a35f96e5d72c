/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which no
 * registry here serves. The app declares no binding adapters of its own, so the component has no
 * members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
