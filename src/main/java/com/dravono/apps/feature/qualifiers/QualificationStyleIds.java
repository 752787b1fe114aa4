/*
 * Holds eight named integers as static, non-final fields. Each name pairs with one fixed number,
 * and code elsewhere reads the values by name.
 */
package com.dravono.apps.feature.qualifiers;

public final class QualificationStyleIds {
    public static int styleDefault = 2132017404;
    
    public static int styleHeader = 2132017408;
    
    public static int styleBody = 2132017487;
    
    public static int styleCaption = 2132017567;
    
    public static int styleLabel = 2132017587;
    
    public static int styleButton = 2132017590;
    
    public static int styleTitle = 2132018734;
    
    public static int styleDialog = 2132019317;
}
