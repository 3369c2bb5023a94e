package unnamed

/*
 * The reminders of the singleton component (ProviderFactory cases 170, 171): each holds what its
 * case hands it.
 */

/** Where the user's reminders are kept. */
interface ReminderStore

/** The reminders kept on the device. */
class ReminderStoreImpl : ReminderStore

/** The reminders of the signed-in account. */
class ReminderRepositoryImpl(val accountInfo: AccountInfo, val reminderStore: ReminderStore)
