package rbak.dtv.foundation.android.screens.epg.data

import kotlin.reflect.KMutableProperty0
import unnamed.ConfigHolder

// Bound reference to the holder's model property
private class ModelPropertyReference(holder: ConfigHolder) : KMutableProperty0<Any?> by holder::model
