// Stand-in for xUtils' com.lidroid.xutils.db.annotation.Column (xUtils is not served): the column
// name under which xUtils' DbUtils stored a field of the older version's entity/UserEntity and LoginUrl.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String column();
}
