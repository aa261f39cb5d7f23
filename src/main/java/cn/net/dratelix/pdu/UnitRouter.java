/*
 * Routes named actions to methods found by reflection, but only while the library is authorized.
 * Each public entry point needs PduConfig.authorized to be true and then checks the caller's
 * package against the allow list again. It then finds a method by name and exact parameter types
 * and calls it on a new instance made with the no-argument constructor. launch, backUnit,
 * closeUnitWith and openWidgetUnit look in the context's own class, while openUnit loads a class
 * built from PduConfig.basePackage and the action key. Lookup or call failures are printed and
 * swallowed, so callers get no signal.
 */
package cn.net.dratelix.pdu;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnitRouter {

    private static UnitRouter instance;

    private UnitRouter() {
    }

    public static UnitRouter getInstance() {
        // The second check inside the lock keeps a thread that waited on the lock from replacing
        // an instance another thread has just created.
        if (instance == null) {
            synchronized (UnitRouter.class) {
                if (instance == null) {
                    instance = new UnitRouter();
                }
            }
        }

        return instance;
    }

    /**
     * Upper-cases only the first character, so "course" gives "Course", and returns a word that is
     * already capitalized unchanged. It returns null while not authorized and needs a non-empty
     * word, because charAt(0) is read.
     */
    private String capitalize(String word) {
        if (!PduConfig.authorized) {
            return null;
        }

        if (Character.isUpperCase(word.charAt(0))) {
            return word;
        }

        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    /**
     * Tries the class's own methods of any access first, then public methods including inherited
     * ones, then recurses into the superclass so that non-public inherited methods are found too.
     * It returns null once a class with no superclass has no match. Parameter types must match
     * exactly.
     */
    private Method findMethod(Class cls, String methodName, Class[] paramTypes) {
        Method method = null;

        try {
            method = cls.getDeclaredMethod(methodName, paramTypes);
        } catch (NoSuchMethodException e1) {
            try {
                method = cls.getMethod(methodName, paramTypes);
            } catch (NoSuchMethodException e2) {
                if (cls.getSuperclass() == null) {

                    return null;
                } else {
                    method = findMethod(cls.getSuperclass(), methodName, paramTypes);
                }
            }
        }

        return method;
    }

    /**
     * enter unit mapping
     *
     * @param context   the activity context
     * @param actionKey name of the method taking an Activity to invoke
     */
    public void launch(Context context, String actionKey) {
        // The recheck below only runs after a true value, so an unauthorized state can never turn
        // true from here.
        if (!PduConfig.authorized) {
            return;
        }

        //START checking if the package is allowed to work on this platform
        PduConfig.authorized = false;
        String packageName = context.getPackageName();
        String[] packagesAllowed = PduConfig.allowedPackages;
        for (int i = 0; i < packagesAllowed.length; i++) {
            if (packagesAllowed[i].equals(packageName)) {
                PduConfig.authorized = true;
            }
        }

        if (!PduConfig.authorized) {
            return;
        }
        //END checking if the package is allowed to work on this platform


        try {
            Class cls = context.getClass();
            // Unlike the other entry points, this uses getDeclaredMethod directly, so the method
            // must be declared in the context's own class, not inherited, and take exactly one
            // Activity parameter.
            Method onc = cls.getDeclaredMethod(actionKey, Activity.class);
            onc.setAccessible(true);
            // The method runs on a new instance built with the class's no-argument constructor,
            // with the original context passed as its argument, not on the context itself.
            onc.invoke(cls.newInstance(), context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param context  context
     * @param actionKey 单元Key,
     * @param filterCondition 筛选条件
     */
    public void openUnit(Context context, String actionKey, String filterCondition) {
        if (!PduConfig.authorized) {
            return;
        }

        //START checking if the package is allowed to work on this platform
        PduConfig.authorized = false;
        String packageName = context.getPackageName();
        String[] packagesAllowed = PduConfig.allowedPackages;
        for (int i = 0; i < packagesAllowed.length; i++) {
            if (packagesAllowed[i].equals(packageName)) {
                PduConfig.authorized = true;
            }
        }

        if (!PduConfig.authorized) {
            return;
        }
        //END checking if the package is allowed to work on this platform


        try {
            String actionSpec = capitalize(actionKey);
            // With basePackage "com.example.units" and actionKey "course", the class loaded is
            // com.example.units.course.Course, because the key serves as both the subpackage and,
            // capitalized, the class name.
            Class cls = Class.forName(PduConfig.basePackage + "." + actionKey + "." + actionSpec);
            // The target needs open(String, Activity); the filter condition goes first and the
            // context second, and a missing method is skipped without any error.
            Method om = findMethod(cls, "open", new Class[]{String.class, Activity.class});

            if (om != null) {
                om.setAccessible(true);
                om.invoke(cls.newInstance(), filterCondition, context);
            }

        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载Act返回时的动作
     * @param context
     * @param actionKey
     * @param filterCondition
     */
    public void backUnit(Context context, String actionKey, String filterCondition) {
        if (!PduConfig.authorized) {
            return;
        }

        //START checking if the package is allowed to work on this platform
        PduConfig.authorized = false;
        String packageName = context.getPackageName();
        String[] packagesAllowed = PduConfig.allowedPackages;
        for (int i = 0; i < packagesAllowed.length; i++) {
            if (packagesAllowed[i].equals(packageName)) {
                PduConfig.authorized = true;
            }
        }

        if (!PduConfig.authorized) {
            return;
        }
        //END checking if the package is allowed to work on this platform

        try {
            Class cls = context.getClass();
            String padName = "back";
            // Searches the whole class hierarchy of the context for back(Activity, String, String)
            // and passes context, action key and filter condition in that order; nothing happens
            // when it is absent.
            Method onc = findMethod(cls, padName, new Class[]{Activity.class, String.class, String.class});

            if (onc != null) {
                onc.setAccessible(true);
                onc.invoke(cls.newInstance(), context, actionKey, filterCondition);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void closeUnitWith(Context context, String actionKey, String filterCondition) {
        if (!PduConfig.authorized) {
            return;
        }

        //START checking if the package is allowed to work on this platform
        PduConfig.authorized = false;
        String packageName = context.getPackageName();
        String[] packagesAllowed = PduConfig.allowedPackages;
        for (int i = 0; i < packagesAllowed.length; i++) {
            if (packagesAllowed[i].equals(packageName)) {
                PduConfig.authorized = true;
            }
        }

        if (!PduConfig.authorized) {
            return;
        }
        //END checking if the package is allowed to work on this platform

        try {
            Class cls = context.getClass();
            String padName = "closeUnit";
            // Same lookup and call order as backUnit, with closeUnit(Activity, String, String) as
            // the target.
            Method onc = findMethod(cls, padName, new Class[]{Activity.class, String.class, String.class});

            if (onc != null) {
                onc.setAccessible(true);
                onc.invoke(cls.newInstance(), context, actionKey, filterCondition);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openWidgetUnit(Context context, String actionKey, String filterCondition) {
        if (!PduConfig.authorized) {
            return;
        }

        //START checking if the package is allowed to work on this platform
        PduConfig.authorized = false;
        String packageName = context.getPackageName();
        String[] packagesAllowed = PduConfig.allowedPackages;
        for (int i = 0; i < packagesAllowed.length; i++) {
            if (packagesAllowed[i].equals(packageName)) {
                PduConfig.authorized = true;
            }
        }

        if (!PduConfig.authorized) {
            return;
        }
        //END checking if the package is allowed to work on this platform

        try {
            Class cls = context.getClass();
            String padName = "openWidget";
            // Same lookup and call order as backUnit, with openWidget(Activity, String, String) as
            // the target; the new instance, not the context, receives the call.
            Method onc = findMethod(cls, padName, new Class[]{Activity.class, String.class, String.class});

            if (onc != null) {
                onc.setAccessible(true);
                onc.invoke(cls.newInstance(), context, actionKey, filterCondition);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
