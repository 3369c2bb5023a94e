/*
 * Empty class with no fields or methods.
 */
package com.syrabex.create.mvvm.adapters.bottomNavigation;

public class BottomNavigationAdapter{
}
