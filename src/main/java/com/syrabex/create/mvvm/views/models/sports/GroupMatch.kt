/*
 * Pairs a group name with the fixtures listed under it.
 */
package com.syrabex.create.mvvm.views.models.sports

class GroupMatch(var groupName: String, var items: List<FixtureInfo>)
