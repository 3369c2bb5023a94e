package rbak.dtv.foundation.android.models.shared
