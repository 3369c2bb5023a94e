/*
 * Serializable type with no fields, so an instance carries no state.
 */
package com.syrabex.create.rest.models2;

import java.io.Serializable;

public class Pricing implements Serializable {

}
