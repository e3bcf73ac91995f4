/*
 * Converts between objects and org.json objects by reflection over each class's own and inherited
 * declared fields. It also scales bitmaps and drawables, sorts ArticleOutlineVO lists in place and
 * builds MD5 hex strings. Int, boolean and String fields map directly, and any other field type is
 * treated as a nested object. List fields are skipped on output and read back as arrays of nested
 * objects. zoomDrawable rasterises through drawabletoBitmap before scaling.
 */
package com.welnera.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.welnera.vo.ArticleOutlineVO;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelneraUtils
{
	/**
	 * A null obj yields null. Otherwise each non-static field of clazz and its superclasses is
	 * read from obj and written under its own name.
	 */
	public static JSONObject getJSONObjFromObject(Class<?> clazz, Object obj)
	{
		JSONObject jo = new JSONObject();
		if (obj == null)
		{
			jo = null;
		}
		else
		{
			Field[] fields = getAllField(clazz);
			
			for (Field field : fields)
			{
				int m = field.getModifiers();
				if (!Modifier.isStatic(m))
				{
					String name = field.getName();
					try
					{
						if(field.getType() == List.class)
						{
							continue;
						}
						else if (field.getType() == int.class)
						{
							jo.put(name, field.getInt(obj));
						}
						else if (field.getType() == String.class)
						{
							// A null String makes put remove the key, so it is absent rather than
							// JSON null.
							jo.put(name, field.get(obj) == null ? null : field.get(obj).toString());

						}
						else if (field.getType() == boolean.class)
						{
							jo.put(name, field.getBoolean(obj));

						}
						else
						{
							// Nested values recurse with the field's declared type, not the
							// value's runtime class, so fields found only in a subclass of the
							// value are left out.
							jo.put(name, getJSONObjFromObject(field.getType(), field.get(obj)));
						}
					}
					catch (Exception e)
					{

						// A field that cannot be read is skipped, and the remaining fields still
						// convert.
						System.out.println("JSON ERROR");

					}

				}

			}
		}

		return jo;

	}

	/**
	 * Returns clazz's declared fields followed by each superclass's, up to Object. For C extends
	 * B, that is C's fields, then B's. Private fields are included.
	 */
	public static Field[] getAllField(Class<?> clazz)
	{
		Field[] fields = clazz.getDeclaredFields();

		Class<?> temp = clazz;
		while (temp.getSuperclass() != null)
		{

			Field[] supFields = temp.getSuperclass().getDeclaredFields();

			Field[] newFileds = new Field[fields.length + supFields.length];

			System.arraycopy(fields, 0, newFileds, 0, fields.length);

			System.arraycopy(supFields, 0, newFileds, fields.length, supFields.length);

			fields = newFileds;

			temp = temp.getSuperclass();
		}
		return fields;
	}

	public static Object getObjectFromJSONObject(Class<?> clazz, JSONObject json) throws Exception
	{
		Object obj;
		// clazz needs a no-argument constructor that newInstance can call, and so do the element
		// types of List fields and the nested field types.
		obj = clazz.newInstance();

		Field[] fields = WelneraUtils.getAllField(clazz);

		for (Field field : fields)
		{
			int m = field.getModifiers();
			// Keys absent from json leave the field as the constructor set it. A present key of
			// the wrong type makes the getter throw, which ends the whole call.
			if (!Modifier.isStatic(m) && json.has(field.getName()))
			{
				if (field.getType() == int.class)
				{
					field.setInt(obj, json.getInt(field.getName()));
				}
				else if (field.getType() == boolean.class)
				{
					field.setBoolean(obj, json.getBoolean(field.getName()));
				}
				else if (field.getType() == String.class)
				{
					field.set(obj, json.getString(field.getName()));
				}
				else if (field.getType() == List.class)
				{
					JSONArray jsonArray = null; 
					try
					{
						jsonArray = json.getJSONArray(field.getName());
					}
					catch(JSONException e)
					{
						e.printStackTrace();
						// A List key whose value is not an array sets the field to null and moves
						// on.
						field.set(obj, null);
						continue;
					}
				
					Type type = field.getGenericType();
					// A raw List is left unchanged. Each array entry must be a JSON object and is
					// built as the first type argument, so a List<T> field gets one T per entry.
					if (type instanceof ParameterizedType)
					{
						ParameterizedType genericType = (ParameterizedType) type;
						Type[] types = genericType.getActualTypeArguments();
						List array = new ArrayList();
						for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject temObj = (JSONObject) jsonArray.getJSONObject(i);
							Object valueObject = getObjectFromJSONObject((Class<?>)types[0], temObj);
							array.add(valueObject);

						}
						field.set(obj, array);

					}

				}
				else
				{
					Object valueObj = null;
					try
					{
						JSONObject jobj = json.getJSONObject(field.getName());
						Class<?> clazz2 = field.getType();
						valueObj = getObjectFromJSONObject(clazz2, jobj);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// Any failure building the nested object leaves valueObj null, so the field is
					// cleared instead of the call failing.
					field.set(obj, valueObj);
				}
			}
		}
		return obj;
	}
	
	public static Drawable zoomDrawable(Drawable drawable, int w, int h) {    
        int width = drawable.getIntrinsicWidth();    
        int height = drawable.getIntrinsicHeight();         
        Bitmap oldbmp = drawabletoBitmap(drawable);
        Matrix matrix = new Matrix();     
        // Target over intrinsic size: a 200x100 drawable zoomed to 100x100 scales by 0.5 and 1.0,
        // so aspect ratio is not kept.
        float scaleWidth = ((float) w / width);    
        float scaleHeight = ((float) h / height);      
        matrix.postScale(scaleWidth, scaleHeight);    
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);  
        return new BitmapDrawable(newbmp);    
	}
	
	public static Bitmap imageScale(Bitmap bitmap,int dst_w,int dst_h){     
		int src_w=bitmap.getWidth();     
		int src_h=bitmap.getHeight();     
		// Float division keeps fractions: 400x300 to 200x200 gives 0.5 and about 0.667, with each
		// axis stretched on its own.
		float scale_w=((float)dst_w)/src_w;      
		float scale_h = ((float)dst_h)/src_h;      
		Matrix matrix=new Matrix();      
		matrix.postScale(scale_w, scale_h);     
		Bitmap dstbmp=Bitmap.createBitmap(bitmap, 0, 0,src_w,src_h, matrix, true);      
		return dstbmp;   
	} 
	
	public static Bitmap drawabletoBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();   // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();  
        // Translucent drawables get ARGB_8888 to keep alpha. Opaque ones use RGB_565, at two bytes
        // per pixel instead of four.
        Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE)? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565;
        Bitmap bitmap =  Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把drawable内容画到画布中
        return bitmap;
	}
	
	public static void sortByDate(List<ArticleOutlineVO> articleList,final boolean isAscendingOrder){
		Collections.sort(articleList, new Comparator<ArticleOutlineVO>()
		{   
		    public int compare(ArticleOutlineVO lhs, ArticleOutlineVO rhs) 
		    {
		        String date1 = lhs.updateTime;
                        String date2 = rhs.updateTime;
		        // Strings compare character by character, so the order is chronological only for a
		        // fixed-width, largest-unit-first format. Descending swaps the operands.
		        return isAscendingOrder ? date1.compareTo(date2) : (date2.compareTo(date1));
		    }
		});  
	}
	
	public static void sortByClick(List<ArticleOutlineVO> articleList,final boolean isAscendingOrder){
		Collections.sort(articleList, new Comparator<ArticleOutlineVO>()
		{   
		    public int compare(ArticleOutlineVO lhs, ArticleOutlineVO rhs) 
		    {
		    	int result = 0;
		        // An article without articleCountVO counts as 0 clicks, so every pair is ordered by
		        // the same number.
		        int num1 = lhs.articleCountVO != null ? lhs.articleCountVO.click : 0;
		        int num2 = rhs.articleCountVO != null ? rhs.articleCountVO.click : 0;
		        // Comparing instead of subtracting avoids int overflow, and negating -1, 0 or 1
		        // stays in range. Collections.sort is stable, so equal counts keep their prior
		        // order.
		        result = (num1>num2) ? 1 : ((num1 < num2) ? -1 : 0);
		        result = isAscendingOrder ? result : -result;
		        return result;
		    }
		});  
	}
	
	public static void sortByFavorite(List<ArticleOutlineVO> articleList,final boolean isAscendingOrder){
		Collections.sort(articleList, new Comparator<ArticleOutlineVO>()
		{   
		    public int compare(ArticleOutlineVO lhs, ArticleOutlineVO rhs) 
		    {
		    	int result = 0;
		        // Same scheme as sortByClick but on favorit, with a missing articleCountVO counted
		        // as 0.
		        int num1 = lhs.articleCountVO != null ? lhs.articleCountVO.favorit : 0;
		        int num2 = rhs.articleCountVO != null ? rhs.articleCountVO.favorit : 0;
		        result = (num1>num2) ? 1 : ((num1 < num2) ? -1 : 0);
		        result = isAscendingOrder ? result : -result;
		        return result;
		    }
		});  
	}
	
	public static String md5(String str) { 
	    StringBuffer buf = new StringBuffer(32);
	    try {       
	    	MessageDigest md = MessageDigest.getInstance( "MD5" );      		 
	        byte[] array = md.digest(str.getBytes("utf-8")); 
	        for ( int i = 0; i < array.length; i++ ) { 
	            // OR with 0x100 forces three hex digits, so substring(1,3) keeps a leading zero:
	            // byte 0x0A gives "10a", then "10A", and keeps "0A". Sixteen bytes give 32
	            // characters.
	            buf.append(Integer.toHexString((array[i]&0xFF) | 0x100).toUpperCase().substring(1,3)); 
	        } 
	    } catch (Exception e) { 
	        Log.d("MD5" , "Can not encode the string '" + str + "' to MD5!" ); 
	        // Any failure, a null str included, is caught and returns null, so callers must handle
	        // a null result.
	        return null; 
	    } 
	    return buf.toString(); 
	    } 
}
