/*
 * Builds two suspend lambdas for callers to launch. signInFlow signs in through the view model and
 * then reports the outcome through callbacks. referenceCollectionFlow builds a GET or POST request
 * from an ItemReference. It sends the request through the collection service and emits one
 * CollectionModel marked as ReferenceKind.Reference.
 */
package unnamed

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import rbak.account.ui.auth.MobileAuthenticateViewModel
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.impl.CollectionService

fun signInFlow(
    activity: Activity?,
    viewModel: MobileAuthenticateViewModel,
    credentials: String,
    onComplete: () -> Unit,
    onFailure: (suspend (SignInError) -> Unit)?,
): suspend CoroutineScope.() -> Unit = l@{
    // A null activity ends the lambda before sign-in, so onComplete is not called either.
    activity ?: return@l
    val result = viewModel.signIn(credentials, activity)
    // notify the caller that the sign-in attempt has finished
    onComplete()
    // onComplete runs before the failure handler on every attempt that reaches sign-in. The
    // handler runs only for a SignInFailure, and only when one was supplied.
    if (result !is SignInFailure || onFailure == null) return@l
    onFailure(result.error)
}

/**
 * Request parameters are resolved against a copy of the model that carries the territory's country
 * code and locale.
 */
fun referenceCollectionFlow(
    itemReference: ItemReference,
    model: APIClientModel,
    territory: Territory,
    keyValue: KeyValuePair,
    serviceProvider: ServiceProvider,
): suspend FlowCollector<CollectionModel>.() -> Unit = {
    val locale = APIClientModel.copyWithLocaleAndCountry(model, territory.countryCode, territory.locale)
    val getRequestBuilder = GetRequestBuilder(request = itemReference, model = locale, parameterValues = keyValue)

    val path = itemReference.parameters.filter { it.location == ParameterLocation.Path && !it.value.isNullOrBlank() && !it.placeholder.isNullOrBlank() }
    var url = itemReference.url
    path.forEach { path ->
        url = url.replace(path.placeholder!!, path.value!!, false)
    }
    itemReference.substitutions.filter { !it.placeholder.isBlank() }.forEach {
        // Path parameters are replaced first, so substitutions match only the text those leave
        // behind. For example, "/a/{id}" with path value "5" becomes "/a/5" before substitutions
        // run. Matching is case-sensitive, and a blank substitution placeholder is skipped.
        url = url.replace(it.placeholder, it.resolve(getRequestBuilder.model, getRequestBuilder.parameterValues), false)
    }
    val header = getRequestBuilder.parametersAt(ParameterLocation.Header)
    val query = getRequestBuilder.parametersAt(ParameterLocation.Query)
    val request = when (itemReference.method) {
        // Both request kinds carry the same header and query parameters taken from the builder.
        Method.GET -> GetRequest(url, header, query)
        // The POST call passes null as its fourth argument, so no value beyond url, headers and
        // query is sent.
        Method.POST -> PostRequest(url, header, query)
    }
    val service: CollectionService = serviceProvider.collectionService.get()
    val result = when (request) {
        is GetRequest -> service.getReferenceCollectionGetRequest(request.url, request.headers, request.query)
        is PostRequest -> service.getReferenceCollectionPostRequest(request.url, request.headers, request.query, null)
    }
    val copy = CollectionModel(
        result.id,
        result.title,
        result.subtitle,
        result.image,
        ReferenceKind.Reference,
        result.layout,
        result.theme,
        result.pagination,
        result.tracking,
        result.items,
    )
    emit(copy)
}
