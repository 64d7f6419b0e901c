/*
 * Looks up resource ids by name at runtime, so callers can reach layouts, drawables and views
 * without compiled R constants. Each lookup goes through getResourceIdentifier in the app's own
 * package and turns the 0 it returns for an unknown name into Resources.NotFoundException.
 * findViewByName and injectViews build on getId to bind views by name.
 */
package com.unicom.xiaowo.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

public class ResourceHelper {
	/**
	 * Searches only the calling app's package, so the name must exist among that package's
	 * resources.
	 */
	private static int getResourceIdentifier(Context context, String resourceName, String resourceType){
		return context.getResources().getIdentifier(resourceName, resourceType,
				context.getPackageName());
		
	}
	public static int getId(Context context, String name) {
		int resourceId = getResourceIdentifier(context, name, "id");
		if (resourceId == 0) {
			throw new Resources.NotFoundException(name);
		}
		return resourceId;
	}

	public static int getLayoutId(Context context, String name) {
		int resourceId = getResourceIdentifier(context, name, "layout");
		if (resourceId == 0) {
			throw new Resources.NotFoundException(name);
		}
		return resourceId;
	}

	public static int getDrawableId(Context context, String name) {
		int resourceId = getResourceIdentifier(context, name, "drawable");
		if (resourceId == 0) {
			throw new Resources.NotFoundException(name);
		}
		return resourceId;
	}

	public static Drawable getDrawable(Context context, String name) {
		return context.getResources().getDrawable(getDrawableId(context, name));
	}

	public static View inflateLayout(Context context, String name) {
		int layoutId = getLayoutId(context, name);
		if (layoutId == 0) {
			throw new Resources.NotFoundException(name);
		}
		// With a null root the view is not attached, and layout attributes on the XML root are not
		// applied until the caller adds it to a parent.
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	public static View findViewByName(Context context, View parent, String name) {
		try {
			// Returns null in two cases: the name has no id (the exception is printed), or parent
			// holds no view with that id.
			return parent.findViewById(getId(context, name));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	 /**
	  * Sets each View field declared on thiz's class (not inherited ones) to the view whose id
	  * name equals the field name. Other fields keep their values. A failure on one field is
	  * printed and the rest still run.
	  */
	 public static void injectViews(Context context, Object thiz, View parent) {
		 // A null parent or target makes this a no-op.
		 if(parent == null || thiz == null){
			 return;
		 }
	        Field fields[] = thiz.getClass().getDeclaredFields();
	        for (Field field : fields) {
	                if (!View.class.isAssignableFrom(field.getType())) {
	                    continue;
	                }
	                // Needed so private fields can be written.
	                field.setAccessible(true);
	                try {
						// A View field whose name matches no id, or no view under parent, is set
						// to null.
						field.set(thiz, findViewByName(context, parent, field.getName()));
					} catch (Exception e) {
						e.printStackTrace();
					}
	        }
	    }
}
