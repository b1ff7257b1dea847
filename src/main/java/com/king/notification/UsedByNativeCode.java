package com.king.notification;

//Annotation to add to functions, fields or constants that are to be used from native code
public @interface UsedByNativeCode {}
