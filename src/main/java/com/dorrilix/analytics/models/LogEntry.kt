package com.dorrilix.analytics.models

import unnamed.IdGenerator
import unnamed.LogSeverity

/**
 * Represents a single log entry in the analytics logging system.
 * @property id Unique identifier for the log entry, defaults to a generated id
 * @property timestamp When the log entry was created
 * @property type Severity level of the log entry
 * @property message Content of the log message
 * @see LogSeverity
 */
data class LogEntry(
    val id: String = IdGenerator.generateId(),
    val timestamp: String,
    val type: LogSeverity,
    val message: String
)
