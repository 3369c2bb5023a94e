package unnamed

import kotlinx.coroutines.CompletableDeferred

/** Completes once the remote configuration is set up; fetches wait for it. */
class AccountTransitionDeferred : CompletableDeferred<Unit> by CompletableDeferred()
