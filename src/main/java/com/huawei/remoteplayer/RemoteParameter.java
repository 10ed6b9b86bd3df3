/*
 * Wraps one value from a small fixed set of types so it can cross a Binder call as a Parcelable.
 * The Object constructor picks a type code and stores the value in one field: numbers, booleans
 * and strings as text in baseData, arrays as shallow copies, and a string list or single
 * Parcelable by reference. For the Parcelable cases it also stores the element class name.
 * writeToParcel sends the type code, baseData and className first, then a payload chosen by the
 * type code, and the Parcel constructor reads them back in that same order. getData turns the
 * stored field back into an object of the original kind.
 */
package com.huawei.remoteplayer;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RemoteParameter implements Parcelable{
    private static final String TAG = "RemoteParameter";

    public static final int REMOTE_DATA_TYPE_INTEGER = 0;
    public static final int REMOTE_DATA_TYPE_LONG = 1;
    public static final int REMOTE_DATA_TYPE_FLOAT = 2;
    public static final int REMOTE_DATA_TYPE_DOUBLE = 3;
    public static final int REMOTE_DATA_TYPE_STRING = 4;
    public static final int REMOTE_DATA_TYPE_PARCELABLE = 5;
    public static final int REMOTE_DATA_TYPE_ARRAY_INT = 6;
    public static final int REMOTE_DATA_TYPE_ARRAY_STRING = 7;
    public static final int REMOTE_DATA_TYPE_ARRAY_PARCELABLE = 8;
    public static final int REMOTE_DATA_TYPE_BOOLEAN = 9;
    public static final int REMOTE_DATA_TYPE_LIST_STRING = 10;
    /**
     * Code for a null argument or any object that no constructor branch matches; getData returns
     * null for it because its switch has no case for this code.
     */
    public static final int REMOTE_DATA_TYPE_UNKNOW = -1;

    /**
     * Selects which of the fields below holds the value; only that field is set, and the others
     * keep their defaults.
     */
    private int dataType = REMOTE_DATA_TYPE_UNKNOW;
    private int[] intArray = null;
    private String[] stringArray = null;
    private List<String> stringList  = null;
    /**
     * Text form of boolean, numeric and string values. It stays empty for the other types but is
     * still written to every parcel.
     */
    private String baseData = "";
    /**
     * Class name of the Parcelable elements or object, used on the reading side to find a class
     * loader. It is also set for string lists but is never read back for them.
     */
    private String className = "";
    private Parcelable[] parcelableArray = null;
    private Parcelable parcelable = null;

    public RemoteParameter(){
    }

    /**
     supported data types:
     Boolean,
     Integer,
     Long,
     Float,
     Double,
     String,
     int[],
     String[],
     Parcelable[],
     List of String,
     Parcelable
     */

    public RemoteParameter(Object data) {
        // Branches are tested in order and the first match wins, so an object that is both a List
        // and a Parcelable is stored as a list.
        if (null == data) {
            this.dataType = REMOTE_DATA_TYPE_UNKNOW;
        } else if (data instanceof Boolean) {
            // Scalars are kept as their String.valueOf text and parsed back in getData. For
            // example, Integer 42 becomes "42", and Integer.parseInt turns it back into 42.
            this.baseData = String.valueOf(data);
            this.dataType = REMOTE_DATA_TYPE_BOOLEAN;
        }  else if (data instanceof Integer) {
            this.dataType = REMOTE_DATA_TYPE_INTEGER;
            this.baseData = String.valueOf(data);

        } else if (data instanceof Long) {
            this.dataType = REMOTE_DATA_TYPE_LONG;
            this.baseData = String.valueOf(data);
        } else if (data instanceof Float) {
            this.dataType = REMOTE_DATA_TYPE_FLOAT;
            this.baseData = String.valueOf(data);
        } else if (data instanceof Double) {
            this.dataType = REMOTE_DATA_TYPE_DOUBLE;
            this.baseData = String.valueOf(data);
        } else if (data instanceof String) {
            this.baseData = (String) data;
            this.dataType = REMOTE_DATA_TYPE_STRING;

        } else if (data.getClass().isArray()){
            // The component type picks the array form. int[] and String[] have their own codes,
            // and every other array is cast to Parcelable[], so its elements must be Parcelable.
            Class elementType = data.getClass().getComponentType();

            if(int.class == elementType){
                // clone() makes a shallow copy, so later changes to the caller's array do not
                // reach this object.
                this.intArray = ((int[])data).clone();
                this.dataType = REMOTE_DATA_TYPE_ARRAY_INT;
            }else if(String.class == elementType){
                this.stringArray = ((String[])data).clone();
                this.dataType = REMOTE_DATA_TYPE_ARRAY_STRING;
            }else{
                this.parcelableArray = ((Parcelable[])data).clone();
                this.dataType = REMOTE_DATA_TYPE_ARRAY_PARCELABLE;
                // The component type's name lets the reading side load that class and pass its
                // loader to readParcelableArray.
                this.className = elementType.getName();

            }
        }else if(isListType(data.getClass())){
            // The list code is set before the element check. A list whose first element is not a
            // String keeps this code with stringList null. So does an empty list, for which
            // getElementClass returns Object.
            this.dataType = REMOTE_DATA_TYPE_LIST_STRING;
            Class elementType = getElementClass(data, data.getClass());
            if(String.class == elementType){
                this.className = elementType.getName();
                // The caller's list is kept by reference, not copied.
                this.stringList = (List<String>)data;
            }

        } else if(data instanceof Parcelable){
            this.parcelable = (Parcelable) data;
            this.dataType = REMOTE_DATA_TYPE_PARCELABLE;
            this.className = parcelable.getClass().getName();
        }
    }

    public Object getData() {
        Object data = null;

        // Each case undoes what the constructor stored. Arrays and the list come back as the same
        // references held in this object.
        switch (dataType) {
            case REMOTE_DATA_TYPE_BOOLEAN:
                data = Boolean.valueOf(baseData);
                break;
            case REMOTE_DATA_TYPE_INTEGER:
                data = Integer.parseInt(baseData);
                break;
            case REMOTE_DATA_TYPE_LONG:
                data = Long.valueOf(baseData);
                break;
            case REMOTE_DATA_TYPE_FLOAT:
                data = Float.valueOf(baseData);
                break;
            case REMOTE_DATA_TYPE_DOUBLE:
                data = Double.valueOf(baseData);
                break;
            case REMOTE_DATA_TYPE_STRING:
                data = baseData;
                break;
            case REMOTE_DATA_TYPE_ARRAY_INT:
                data = intArray;
                break;
            case REMOTE_DATA_TYPE_ARRAY_STRING:
                data = stringArray;
                break;
            case REMOTE_DATA_TYPE_ARRAY_PARCELABLE:
                data = parcelableArray;
                break;
            case REMOTE_DATA_TYPE_PARCELABLE:
                data = parcelable;
                break;
            case REMOTE_DATA_TYPE_LIST_STRING:
                data = stringList;
                break;
        }

        return data;
    }

    @Override
    public String toString() {
        // Only the type code and baseData are shown, so arrays, lists and Parcelables print with
        // an empty baseData.
        return "type:" + dataType + ",baseData:" + baseData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // These three header fields are written for every type and must stay first and in this
        // order, because the Parcel constructor reads them before it branches on the type code.
        parcel.writeInt(dataType);
        parcel.writeString(baseData);
        parcel.writeString(className);

        // Only the array, Parcelable and list codes add a payload. Scalar values travel in
        // baseData alone, and an unknown code writes nothing more.
        if(dataType == REMOTE_DATA_TYPE_ARRAY_INT){
            // writeValue writes a type tag, so readValue can rebuild an int[] or String[] with no
            // separate length or type field.
            parcel.writeValue(intArray);
        }else if(dataType == REMOTE_DATA_TYPE_ARRAY_STRING){
            parcel.writeValue(stringArray);
        }else if(dataType == REMOTE_DATA_TYPE_ARRAY_PARCELABLE) {
            parcel.writeParcelableArray(parcelableArray, flags);
        }else if(dataType == REMOTE_DATA_TYPE_PARCELABLE) {
            parcel.writeParcelable(parcelable, flags);
        }else if(dataType == REMOTE_DATA_TYPE_LIST_STRING) {
            parcel.writeStringList(stringList);
        }
    }

    /**
     * Rebuilds an instance from bytes laid out by writeToParcel. Reads must follow the same
     * sequence, or every later field is misread.
     */
    public RemoteParameter(Parcel parcel) {
        dataType = parcel.readInt();
        baseData = parcel.readString();
        className = parcel.readString();

        if(dataType == REMOTE_DATA_TYPE_ARRAY_INT){
            intArray = (int[])parcel.readValue(Integer.class.getClassLoader());
        }else if(dataType == REMOTE_DATA_TYPE_ARRAY_STRING){
            stringArray = (String[])parcel.readValue(String.class.getClassLoader());
        }else if(dataType == REMOTE_DATA_TYPE_ARRAY_PARCELABLE) {
            try{
                // Class.forName loads the element class named by the writer to get a loader that
                // can create those Parcelables. If the class cannot be found here, the trace is
                // printed and the array stays null.
                parcelableArray = parcel.readParcelableArray(Class.forName(className).getClassLoader());
            }catch (ClassNotFoundException e){
                e.printStackTrace();
            }
        }else if(dataType == REMOTE_DATA_TYPE_PARCELABLE) {
            try{
                // Uses the same loader lookup for a single Parcelable; if the class is not found,
                // the field stays null.
                parcelable = parcel.readParcelable(Class.forName(className).getClassLoader());
            }catch (ClassNotFoundException e){
                e.printStackTrace();
            }
        }else if(dataType == REMOTE_DATA_TYPE_LIST_STRING) {
            // readStringList fills an existing list, so one has to be created first.
            stringList = new ArrayList<String>();
            parcel.readStringList(stringList);
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable contract requires this static CREATOR; createFromParcel passes the
     * parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<RemoteParameter> CREATOR
            = new Creator<RemoteParameter>() {
        @Override
        public RemoteParameter[] newArray(int size) {
            return new RemoteParameter[size];
        }

        @Override
        public RemoteParameter createFromParcel(Parcel parcel) {
            return new RemoteParameter(parcel);
        }
    };

    /**
     * Finds the runtime class of the list's first element by calling get(0) through reflection.
     * Any reflection failure is printed and Object.class is returned. That includes an empty list,
     * where get(0) throws inside invoke.
     */
    private Class<?> getElementClass(Object objList, Class<?> type){
        Class<?> elementClass = Object.class;
        try {
            Method method = type.getMethod("get", int.class);
            elementClass =method.invoke(objList,0).getClass();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }catch(InvocationTargetException e){
            e.printStackTrace();
        }
        return elementClass;

    }

    /**
     * Looks for List among each class's directly declared interfaces and recurses into
     * superclasses until it reaches Object. For ArrayList, List is found at the first level.
     */
    private boolean isListType(Class<?> type){
        boolean isFind = false;
        Class<?>[] interfaces = type.getInterfaces();
        for (Class<?> anInterface : interfaces) {
            if(anInterface == List.class){
                isFind = true;
                break;
            }
        }
        if(!isFind) {
            Class<?> superClass = type.getSuperclass();
            if (superClass != Object.class) {
                isFind = isListType(superClass);
            }
        }

        return isFind;
    }
}
