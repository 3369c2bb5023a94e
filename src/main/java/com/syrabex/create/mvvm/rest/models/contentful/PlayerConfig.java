/*
 * When fields is null, getFields returns a new empty Fields without storing it, so each such call
 * yields another instance.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

public class PlayerConfig extends Item {
    @Override
    public Fields getFields() {
        if(this.fields == null) {
            Fields fields = new Fields();
            return fields;
        }
        return super.getFields();
    }
}
