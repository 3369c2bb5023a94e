package unnamed

/**
 * What the DMC endpoints of [rbak.dtv.api.android.base.BaseApi] return: the body wrapped as a
 * [ServiceResponse], never a thrown error.
 */
typealias DmcResponse<T> = ServiceResponse<T>
