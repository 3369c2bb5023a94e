/*
 * Stores a filter's name, its start and end date strings, and its platform and profile-type lists,
 * with no accessors.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

import java.util.List;

public class Filter extends Item {

    private String name;
    private String startDate;
    private String endDate;
    private List<String> platforms;
    private List<String> profileTypes;

}
