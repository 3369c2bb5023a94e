/*
 * Keeps menu data in Compose mutable state, so readers recompose when the stage, back-press
 * registration, items or sections change; controller is a plain field and is not observed.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

public class MenuState(
    state: OnBackPressedRegistration,
    items:List<*>,
    sections: List<*>,
) {
    public var controller: LifecycleActionHandler? = null
    public val current: MutableState<Any?> = mutableStateOf(MenuStage.INITIAL)
    public val state: MutableState<OnBackPressedRegistration> = mutableStateOf(state)
    public val items: MutableState<List<*>> = mutableStateOf(items)
    public val sections: MutableState<List<*>> =  mutableStateOf(sections)
}
