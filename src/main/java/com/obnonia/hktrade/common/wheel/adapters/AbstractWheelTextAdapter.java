package com.obnonia.hktrade.common.wheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.hktrade.R;

import java.util.ArrayList;

/**
 * Abstract wheel adapter provides common functionality for adapters.
 * 抽象轮子适配器为适配器提供共同功能。
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter{

    /** Text view resource. Used as a default view for adapter. */
    /** 文本查看资源。 用作适配器的默认视图。*/
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    
    /** No resource constant. */ protected static final int NO_RESOURCE = 0;
    
    /** Default text color */
    /** 默认文字颜色*/
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    
    /** Default text color of list */
    public static final int LABEL_COLOR = 0xFF700070;
    
    /** Default text size */
    /** 默认文字大小*/
    public static final int DEFAULT_TEXT_SIZE = 18;
    
    // Text settings
    private int maxsize = 18;
    private int minsize = 14;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;
    private int currentIndex = 0;//选择的index
    private ArrayList<View> arrayList = new ArrayList<View>();
    
    // Current context
    /** 当前上下文 */
    protected Context context;
    // Layout inflater
    /** 布局填充器 */
    protected LayoutInflater inflater;

    // Items resources
    /** 资源 */
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int emptyItemResourceId;
    
    /** 
	 * Constructor
     * @param context the current context
     * @param itemResource the resource ID for a layout file containing a TextView to use when instantiating views
     * @param itemTextResource the resource ID for a text view in the item layout
     * @param currentIndex the selected index
     * @param maxsize text size of the selected item
     * @param minsize text size of the other items
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,int currentIndex,int maxsize,int minsize) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        // maxsize and minsize belong to this adapter instance only.
        this.maxsize = maxsize;
        this.minsize = minsize;
        
        // context must be non-null; the inflater taken from it builds every item layout other than
        // the default TextView.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /** 
	 * Constructor
     * @param context the current context
     */
    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }
    
    /** 
	 * Constructor
     * @param context the current context
     * @param itemResource the resource ID for a layout file containing a TextView to use when instantiating views
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        // Uses the default sizes 18 and 14. With NO_RESOURCE as item text resource, the item view
        // itself must be a TextView.
        this(context, itemResource, NO_RESOURCE,0,18,14);
    }
    
    /**
     * 设置当前索引
     * @param currentIndex
     */
    public void setCurrentIndex(int currentIndex) {
    	this.currentIndex = currentIndex;
    	// The index is stored before the change event, so items built afterwards pick up the new
    	// highlight.
    	notifyDataChangedEvent();
	}
    
    //test
    public ArrayList<View> getTestViews() {
		return arrayList;
	}
    
    /**
     * Gets text color.
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }
    
    /**
     * Sets text color.
     * @param textColor the text color to set
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Gets text size.
     * @return the text size
     */
    public int getTextSize() {
        return textSize;
    }
    
    /**
     * Sets text size.
     * @param textSize the text size to set
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Gets resource Id for items views.
     * @return the item resource Id
     */
    public int getItemResource() {
        return itemResourceId;
    }
    
    /**
     * Sets resource Id for items views.
     * @param itemResourceId the resource Id to set
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }
    
    /**
     * Gets resource Id for text view in item layout.
     * @return the item text resource Id
     */
    public int getItemTextResource() {
        return itemTextResourceId;
    }
    
    /**
     * Sets resource Id for text view in item layout.
     * @param itemTextResourceId the item text resource Id to set
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Gets resource Id for empty items views.
     * @return the empty item resource Id
     */
    public int getEmptyItemResource() {
        return emptyItemResourceId;
    }
    
    /**
     * Sets resource Id for empty items views.
     * @param emptyItemResourceId the empty item resource Id to set
     */
    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    /** 
	 * {@inheritDoc}
	 */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indexes outside 0 to getItemsCount()-1 return null.
        if (index >= 0 && index < getItemsCount()) {
			//获取converView
			if (convertView==null) {
				// If itemResourceId is NO_RESOURCE, getView yields null and so does this method.
				convertView= getView(itemResourceId, parent);
			}
			//拿到converView 中的textViw
			TextView textView = getTextView(convertView, itemTextResourceId);
			// Keeps each distinct text view once; recycled convertViews are not added again, and a
			// null text view is added at most once.
			if(!arrayList.contains(textView)){
				arrayList.add(textView);
			}
			//存在textview
			if (textView != null) {
                CharSequence text = getItemText(index);//拿到当前tv 属性 如果无 text= ""
                if (text == null) {
                    text = "";
                }
                textView.setText(text);
               
                // For the default TextView resource configureTextView runs before the highlight, so
                // the selection size and colour replace textColor and textSize.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {//根据资源设置属性
                    configureTextView(textView);
                }
                // Only the item at currentIndex gets maxsize and the main text colour; all others
                // get minsize and gray. setTextSize takes scaled pixels.
                if(index == currentIndex){
                	textView.setTextSize(maxsize);
                	textView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                }else{
                	textView.setTextSize(minsize);
                	textView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextGray));
                }
            }//end textView
			return convertView;
        }
        return null;
    }
    
    /** 
	 * {@inheritDoc}
	 */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // With the default emptyItemResourceId of 0 and no convertView, this returns null.
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView)convertView);
        }
        
        return convertView;
    }
    
    /**
     * Configures text view. Is called for the TEXT_VIEW_ITEM_RESOURCE views.
     * @param view the text view to be configured
     */
    /** 配合参数 设置默认样式 */
    protected void configureTextView(TextView view) {
    	view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
    }
    
    /**
     * Returns text for specified item
     * @param index the item index
     * @return the text of specified items
     */
    protected abstract CharSequence getItemText(int index);
    
    /**
     * 获取TextView
     * Loads a text view from view
     * 从视图中加载文本视图
     * @param view the text view or layout containing it
     * @param textResource the text resource Id in layout
     * @return the loaded text view
     */
    private TextView getTextView(View view, int textResource) {
        TextView text = null;
        try {//无文本资源时视图本身即为textview
            // With NO_RESOURCE the view itself is the text view; a view that is not a TextView
            // then yields null instead of an exception.
            if (textResource == NO_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResource != NO_RESOURCE) {//textview = view.findViewBy(textResource)
                // A view found by this id that is not a TextView raises ClassCastException,
                // rethrown as IllegalStateException.
                text = (TextView) view.findViewById(textResource);//根据该ID 获取文本view
            }
        } catch (ClassCastException e) {
            QlgLog.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
        return text;
    }
    
    /**
     * 获取适用于 TextView 的必要布局
     * TextView 的资源是布局 ID 或 `TEXT_VIEW_ITEM_RESOURCE`
     * ID
     * Loads view from resources
     * @param resource the resource Id
     * @return the loaded view or null if resource is not set
     */
    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
        case NO_RESOURCE://0
            return null;
        case TEXT_VIEW_ITEM_RESOURCE://-1
            return new TextView(context);
        default:
            // attachToRoot is false: parent only supplies layout params and the view is returned
            // unattached.
            return inflater.inflate(resource, parent, false);
        }
    }
}
