/*
 * Builds a labelled spinner from the same layout and sizes the spinner's left padding from the
 * width of the label set by android:text. Row data are maps of String to Object. bindDataToSpinner
 * stores the list and shows the value under one key per row, and getSelectedCode looks up another
 * key at the selected position in that stored list. getDataToSpinner returns the current row's
 * value, while a listener keeps the public selectedValue field up to date. Views and state are
 * public or package fields, so other classes can read or replace them directly.
 */
package com.obvalia.mpos.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dh.mpos.R;

import java.util.List;
import java.util.Map;

public class Input_SpinnerWithText extends LinearLayout {
	public Context context;
	public Spinner _spinner;
	public TextView _textView;
	/**
	 * Updated both by the listener installed in getDataToSpinner and by that method's direct read;
	 * it starts as an empty string.
	 */
	public String selectedValue="";
    /**
     * Stays null until bindDataToSpinner runs, so getSelectedCode needs that call first whenever
     * an item can be selected.
     */
    List<Map<String, Object>> spinnerData=null;
	public Input_SpinnerWithText(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.custom_spinner, this,
				true);
		_spinner = (Spinner) findViewById(R.id._spinner);
		_textView = (TextView) findViewById(R.id._textView);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Input_SpinnerWithText);
		CharSequence text = typedArray
				.getText(R.styleable.Input_SpinnerWithText_android_text);
		if (text != null) {
			_textView.setText(text);
		}
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Unspecified specs let the label report its natural width before layout; a 90 px label
		// yields 100 px left padding on the spinner.
		_textView.measure(w, h);	
		int width = _textView.getMeasuredWidth();
		_spinner.setPadding(width+10,0 , 0, 10);
		typedArray.recycle();
		
		
	}

	/**
	 * 绑定Spinner控件的数据
	 * 
	 * @param spinner
	 * @param list
	 * @param mapKey
	 * @return adapter
	 */
    public SimpleAdapter bindDataToSpinner(Input_SpinnerWithText spinner,List<Map<String, Object>> list,String mapKey){  
    	// The stored list belongs to this instance, while the adapter is set on the spinner
    	// argument, so the two agree only when that argument is this view.
    	spinnerData=list;
        //构建适配器  
        SimpleAdapter adapter =  new SimpleAdapter(  
                this.context,  
                list,  
                android.R.layout.simple_spinner_item,  
                new String[] {mapKey},  
                new int[] {android.R.id.text1});  
        //设置数据绑定器  
        adapter.setViewBinder(new  SimpleAdapter.ViewBinder(){  
            public boolean setViewValue(View view, Object data,  
                    String textRepresentation) {  
                // Only android.R.id.text1 is styled and filled here; returning false for other ids
                // lets SimpleAdapter bind them itself.
                switch (view.getId()) {  
                    case android.R.id.text1:  
                        TextView tv = (TextView) view;  
                        tv.setTextSize(20);  
                        tv.setTextColor(getResources().getColor(R.color.list_text));
                        tv.setText(textRepresentation);  
                        return true;  
                    default:  
                        break;  
                }  
  
                return false;  
            }  
        });  
        //设置下拉列表的显示风格  
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        //使Spinner绑定适配器 
        spinner._spinner.setAdapter(adapter); 
        return adapter;
    } 
    /**
	* 得到Spinner对应的key的值
	* @param spinner
	* @param valuekey
	* @return String
	*/
	public String getDataToSpinner(Input_SpinnerWithText spinner,final String valuekey) { 
		// The listener replaces any previous one on the spinner; the cast to Map<String,String> is
		// unchecked, and any value type works because only toString is used.
		spinner._spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			@SuppressWarnings("unchecked")  
			@Override  
	        public void onItemSelected(AdapterView<?> adapter, View arg1, int arg2, long arg3) {     
	        	Map<String,String> map=(Map<String,String>)adapter.getItemAtPosition(arg2);
	        	selectedValue=map.get(valuekey).toString();
				
	        }  
	          
	        public void onNothingSelected(AdapterView<?> arg0) {  
	        }  
	    }); 
		// Gives an immediate answer from the current selection; if none exists, the last stored
		// selectedValue is returned unchanged.
		if (spinner._spinner.getSelectedItem() != null) {
			selectedValue=((Map<?,?>)spinner._spinner.getSelectedItem()).get(valuekey).toString();
		}
		return selectedValue;
	}
	public void setText(String msg){
		_textView.setText(msg);
	}
  
	public void setSelection(int position, boolean animate){
		_spinner.setSelection(position,animate);
	}
	public void setText(CharSequence text){
		_textView.setText(text);
	}
    // 只保留选中项中的非ASCII字符
    public String getText(){  
    	// Keeps only chars that differ after a round trip through byte: 0x41 maps back to 0x41 and
    	// is dropped, while 0x4E2D becomes 0x2D and is kept; chars 0xFF80–0xFFFF also map back to
    	// themselves and are dropped.
    	char car[]=_spinner.getSelectedItem().toString().toCharArray();
    	StringBuffer sb=new StringBuffer();
		for(int i=0;i<car.length;i++){
			char temp=(char)(byte)car[i];
			if(temp!=car[i])
				sb.append(car[i]);
		}
        return sb.toString();
    }
    /**
	* 得到Spinner的值
	* @param valuekey
	* @return String
	*/
    public String getSelectedCode(String valuekey){  
		String s_code="";
		int itemPosition = _spinner.getSelectedItemPosition();
		// A position of -1 means no selection and gives an empty string; a selected row without a
		// value under valuekey makes toString throw.
		if(itemPosition>-1){
			Map<String, Object> map = spinnerData.get(itemPosition);
			s_code=map.get(valuekey).toString();
		}
        return s_code;
    } 
  
}
