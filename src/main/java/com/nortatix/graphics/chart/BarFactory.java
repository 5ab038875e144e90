/*
 * Draws bar charts in which each data row gets a slot along one axis and each channel gets a bar
 * inside that slot, extended by a sheared top face and side face. Subclasses choose the value and
 * element axes and supply the grid, label, value-text and front-face drawing. createChart streams
 * the rows, resolves each channel's paints through a chain of fallbacks, maps each value onto the
 * value axis and hands the resulting extent to the abstract drawBar and drawValue. The two-element
 * params array is indexed by getValueAxis and getElementAxis, so each must return 0 or 1.
 */
package com.nortatix.graphics.chart;

import com.nortatix.core.Annotated;
import com.nortatix.core.Strings;
import com.nortatix.data.DataValue;
import com.nortatix.data.InvalidDataException;
import com.nortatix.data.TupleData;
import com.nortatix.data.TupleType;
import com.nortatix.data.Type;
import com.nortatix.data.stream.DataStream;
import com.nortatix.graphics.IndirectAnnotatedPaint;
import com.nortatix.graphics.RenderAttributes;
import com.nortatix.graphics.data.PaintValue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.RectangularShape;
import java.util.Map;

public abstract class BarFactory extends AxisFactory
{
	
public BarFactory()
	{
	super();
	}

public BarFactory(BarFactory factory)
	{
	super(factory);
	}

/**
 * Picks the paint that carries a row's label for drawLabel, trying in turn the explicit label and
 * sublabel columns, an annotated paint column, the first channel's annotated render paint, and the
 * name and sublabel tuple types. Those sources are only tried when there is a single channel.
 * defaultAnnotation is the last fallback in every case, and the method returns null when nothing
 * yields an annotation.
 */
protected Paint annotate(ChartData data,boolean single,Paint defaultPaint,Paint defaultAnnotation,TupleData tuple,Map channelAttributes,int[] channels,int[] paintIndexes,int[] labelIndexes,int[] sublabelIndexes,Type paintType,Type labelType,TupleType nameType,TupleType sublabelType)
	{
	IndirectAnnotatedPaint paint=null;
	if(single)
		{
		// An empty labelIndexes or sublabelIndexes array, or a failing lookup, throws here; the
		// exception is swallowed and the next source is tried.
		try
			{
			String label=Strings.stringify(tuple.getValue(labelIndexes[0],labelType));
			String sublabel=Strings.stringify(tuple.getValue(sublabelIndexes[0]));
			if(label!=null || sublabel!=null)
				{
				label=Strings.expand(label,tuple);
				sublabel=Strings.expand(sublabel,tuple);
				paint=new IndirectAnnotatedPaint(defaultPaint,label,sublabel);
				}
			}
		catch(Exception e) {}
		if(paint==null && paintIndexes.length>0)
			{
			PaintValue value=(PaintValue)tuple.getValue(paintIndexes[0],paintType);
			if(value instanceof Annotated) paint=new IndirectAnnotatedPaint(defaultPaint,(Annotated)value);
			}
		// Uses getPaint(1) from the channel's render attributes, the same slot createChart reads
		// into color for that channel.
		if(paint==null)
			{
			int channel=channels[0];
			ChannelAttributes attributes=(ChannelAttributes)channelAttributes.get(data.getId(channel));
			if(attributes!=null)
				{
				RenderAttributes render=attributes.getRender();
				if(render!=null)
					{
					Paint color=render.getPaint(1);
					if(color instanceof Annotated) paint=new IndirectAnnotatedPaint(defaultPaint,(Annotated)color);
					}
				}
			}
		if(paint==null)
			{
			String label;
			try
				{
				label=Strings.nullify(nameType.toData(tuple));
				}
			catch(Exception e)
				{
				label=null;
				}
			String sublabel;
			try
				{
				sublabel=Strings.nullify(sublabelType.toData(tuple));
				}
			catch(Exception e)
				{
				sublabel=null;
				}
			if(label!=null || sublabel!=null) paint=new IndirectAnnotatedPaint(defaultPaint,label,sublabel);
			}
		}
	if(paint==null && defaultAnnotation instanceof Annotated) paint=new IndirectAnnotatedPaint(defaultPaint,(Annotated)defaultAnnotation);
	return paint;
	}

/**
 * Lays out one slot of width size per buffered row along the element axis and draws every channel
 * of each row inside it. Returns the chart held by metrics once all rows are drawn.
 */
public Chart createChart(ChartData data,ChartAttributes attributes,Type colorsType,Type paintsType,Type labelType,TupleType valueLabelType,TupleType nameType,TupleType sublabelType,int labels,int[] channels,int[] colorIndexes,int[] paintIndexes,int[] labelIndexes,int[] sublabelIndexes,Paint colorPaint,Paint paintPaint,Stroke stroke,Font[] fonts,ChartData.Summary summary,AxisFactory.AxisMetrics metrics,boolean axesVisible) throws InvalidDataException
	{
	Paint defaultColor=colorPaint;
	Paint defaultPaint=paintPaint;
	Font defaultFont=attributes.getPlot().getFont(1);
	if(defaultFont==null) defaultFont=ChartFactory.FONT;
	// With one channel, annotate looks for a row label in the data; with several channels it only
	// uses the default annotation.
	boolean single=channels.length==1;
	int valueAxis=getValueAxis();
	int elementAxis=getElementAxis();
	int colorsIndex=colorIndexes.length-1;
	int paintsIndex=paintIndexes.length-1;
	// With several channels, the default color cycles restart on every row, so channel i gets the
	// same color in each row. With one channel they keep advancing, so each row's bar gets the
	// next color.
	boolean strip=channels.length>1;
	ChartAxes axes=attributes.getAxes();
	ChartAxis xaxis=axes.getAxis(valueAxis);
	ChartAxis yaxis=axes.getAxis(elementAxis);
	DataValue miny=xaxis.getDataValue(0);
	DataValue maxy=xaxis.getDataValue(1);
	Paint gridPaint=yaxis.getRender()!=null?yaxis.getRender().getColor(0):null;
	Paint selectionPaint=attributes.getBack().getDefaultPaint();
	Graphics2D g=metrics.getChart().getGraphics();
	TupleType extended=valueLabelType;
	Map variables=extended!=null?extended.getAdditionalValues():null;
	if(gridPaint==null) gridPaint=Color.black;
	if(selectionPaint==null) selectionPaint=Color.white;
	float[] params=new float[2];
	params[0]=metrics.getPlotWidth();
	params[1]=metrics.getPlotHeight();
	int datasteps=data.getBuffer().getSize();
	// Example: a plot extent of 400 along the element axis and 10 buffered rows give slots of size
	// 40.
	float size=params[elementAxis]/datasteps;
	Stroke gstroke=yaxis.getGridStroke();
	if(gstroke!=null) drawGrid(g,gstroke,yaxis.getGridColor(),size,params[valueAxis],datasteps);
	float rw=metrics.getRotWidth();
	float rh=metrics.getRotHeight();
	float zp=(float)xaxis.getZeroPosition();
	float angle=yaxis.getLabelRotation();
	float strokeValue=RenderAttributes.getStrokeWidth(stroke);
	float value=0,gg=-rw/2;
	float drw=rh/summary.sequences;
	float dhw=rw/summary.sequences;
	Float global=yaxis.getGap();
	// The axis gap is a percentage split over both sides of a slot. A gap of 50 gives 0.25; with
	// no gap set, 0.25 is used as well. The result is clamped to [0, 0.5] and scaled by size, so a
	// 40-wide slot keeps 10 free on each side.
	float bar=global!=null?global.floatValue()/200:0.25f;
	if(zp<0) zp=0;
	else if(zp>1) zp=1;
	// zp becomes the pixel offset of the zero position along the value axis, clamped to the plot.
	zp*=params[valueAxis];
	if(bar<0) bar=0;
	else if(bar>0.5) bar=0.5f;
	bar*=size;
	int index=0;
	int length=channels.length;
	// Each channel bar gets an equal share of what remains after both margins. Example: (40 -
	// 2*10) / 2 channels = 10.
	float gap=(size-bar*2)/length;
	DataStream inbuffer=data.getStream();
	Type labelValueType=((TupleType)inbuffer.getType()).getType(labels);
	if(labelValueType!=null) labelValueType.setSpecs(yaxis.getSpecs());
	Map channelAttributes=attributes.getChannelAttributes();

	TupleData tuple;
	DataValue label;
	while(inbuffer.hasNext())
		{
		tuple=(TupleData)inbuffer.next();
		label=tuple.getValue(labels,labelValueType);
		if(strip)
			{
			colorPaint=defaultColor;
			paintPaint=defaultPaint;
			}
		for(int i=0;i<channels.length;i++)
			{
			int channel=channels[i];
			String id=data.getId(channel);
			DataValue value2=tuple.getValue(channel);
			boolean hidden=summary.hidden[i];
			boolean stacked=summary.cumulative[i];
			// Puts the current channel value under "value" in the map returned by
			// getAdditionalValues, before that type formats the tuple below.
			if(variables!=null) variables.put("value",value2);
			Paint paint=null;
			Paint color=null;
			Stroke channelStroke=null;
			float strokeWidth=strokeValue;
			ChannelAttributes channelAttributes2=(ChannelAttributes)channelAttributes.get(id);
			if(channelAttributes2!=null)
				{
				RenderAttributes render=channelAttributes2.getRender();
				if(render!=null)
					{
					paint=render.getColor(1);
					color=render.getPaint(1);
					channelStroke=render.getStroke(1);
					if(channelStroke!=null) strokeWidth=render.getStrokeWidth(1);
					}
				}
			// Order of precedence: the channel's render attributes, then the per-channel index
			// column, then the cycling default. Channels beyond the last index reuse the last
			// column.
			if(paint==null && colorIndexes.length>0)
				{
				PaintValue propertyValue=(PaintValue)tuple.getValue(colorIndexes[Math.min(i,colorsIndex)],colorsType);
				paint=propertyValue!=null?propertyValue:null;
				}
			if(color==null && paintIndexes.length>0)
				{
				PaintValue propertyValue=(PaintValue)tuple.getValue(paintIndexes[Math.min(i,paintsIndex)],paintsType);
				color=propertyValue!=null?propertyValue:null;
				}
			// Only a default that is actually used advances to its next color, so channels with
			// their own colors do not consume a step of the cycle.
			if(paint==null)
				{
				paint=colorPaint;
				if(colorPaint instanceof PaintValue) colorPaint=((PaintValue)colorPaint).next();
				}
			if(color==null)
				{
				color=paintPaint;
				if(paintPaint instanceof PaintValue) paintPaint=((PaintValue)paintPaint).next();
				}
			if(color!=null) color=ChartFactory.annotate(color,tuple,i<labelIndexes.length?labelIndexes[i]:-1,i<sublabelIndexes.length?sublabelIndexes[i]:-1,labelType,nameType,sublabelType);
			Paint[] face=ChartFactory.shade(color);
			if(channelStroke==null) g.setStroke(stroke);
			else g.setStroke(channelStroke);
			float end;
			// A tuple value is drawn as sub-bars, each in a sub-slot gap/length2 wide at position
			// i*length2+j. The extent kept for the value text is the one farther from zero.
			// Example: zp=50 with results 80 and 30 gives 80, since 30 > 20.
			if(value2 instanceof TupleData)
				{
				TupleData multivalue=(TupleData)value2;
				TupleData _miny=(TupleData)miny;
				TupleData _maxy=(TupleData)maxy;
				int length2=multivalue.getSize();
				float top=zp,bottom=zp;
				for(int j=0;j<length2;j++)
					{
					float result=drawBar(g,paint,face,index,i*length2+j,size,gap/length2,bar,strokeWidth,zp,params[valueAxis],rw,rh,multivalue.getValue(j),_miny.getValue(j),_maxy.getValue(j),hidden,stacked);
					bottom=Math.min(bottom,result);
					top=Math.max(top,result);
					}
				if((top-zp)>(zp-bottom)) end=top;
				else end=bottom;
				}
			else end=drawBar(g,paint,face,index,i,size,gap,bar,strokeWidth,zp,params[valueAxis],rw,rh,value2,miny,maxy,hidden,stacked);
			// For stacked channels only the last channel gets value text; non-stacked channels get
			// it individually.
			if((i+1==channels.length || !stacked) && extended!=null)
				{
				String item;
				try
					{
					item=Strings.nullify(extended.toData(tuple));
					}
				catch(InvalidDataException e)
					{
					item=null;
					}
				drawValue(g,colorPaint,defaultFont,item,metrics,index,i,size,gap,bar,zp,end);
				}
			}
		// Receives paintPaint as it stands after this row's channel loop.
		if(label!=null) drawLabel(g,gridPaint,annotate(data,single,selectionPaint,paintPaint,tuple,channelAttributes,channels,paintIndexes,labelIndexes,sublabelIndexes,paintsType,labelType,nameType,sublabelType),fonts[elementAxis],label.toString(),metrics,index,size,angle);
		index++;
		}
	// Runs only when axesVisible is false.
	if(!axesVisible) drawXYAxes(metrics,true,false,false,false);
	return metrics.getChart();
	}

protected abstract void drawBar(Graphics2D g,Paint paint,Paint[] face,int i,int j,float size,float gap,float bar,float strokeWidth,float zp,float ey,float rw,float rh);

/**
 * Maps value into [0, valueWidth] by deinterpolating it between miny and maxy and clamping. The
 * mapped extent is returned even for a hidden or null value, which yields zp.
 */
protected float drawBar(Graphics2D g,Paint paint,Paint[] face,int i,int j,float size,float gap,float bar,float strokeWidth,float zp,float valueWidth,float rw,float rh,DataValue value,DataValue miny,DataValue maxy,boolean hidden,boolean stacked) throws InvalidDataException
	{
	float ey=zp;
	boolean isout=false;
	if(value!=null)
		{
		float mod=(float)value.deinterpolate(miny,maxy);
		float pos=mod<0?0:mod>1?1:mod;
		ey=pos*valueWidth;
		// Example: with miny 0, maxy 100 and value 150, mod is 1.5 and ey becomes valueWidth. If
		// zp is also valueWidth the bar would have no length, so it is not drawn.
		if((mod<0 || mod>1) && zp==ey) isout=true;
		if(!hidden && !isout)
			{
			drawBar(g,paint,face,i,j,size,gap,bar,strokeWidth,zp,ey,rw,rh);
			}
		}
	return ey;
	}

/**
 * Fills the front rectangle offset by (rw, rh), then a DARK face along the edge at max(ey, iy) and
 * a BRIGHT face along the edge at max(ex, ix). Each face is a rectangle sheared so its far side
 * meets the offset front.
 */
protected void drawBar(Graphics2D g,Paint[] face,float ix,float iy,float ex,float ey,float rw,float rh)
	{
	AffineTransform transform=g.getTransform();
	GeneralPath path=new GeneralPath();
	float arw=ix+rw;
	float ahw=iy+rh;
	float brw=ex+rw;
	float bhw=ey+rh;
	if(face!=null)
		{
		path.moveTo(arw,ahw);
		path.lineTo(brw,ahw);
		path.lineTo(brw,bhw);
		path.lineTo(arw,bhw);
		path.closePath();
		g.setPaint(face[NORMAL]);
		g.fill(path);
		}
	// The rh != 0 and rw != 0 guards keep the shear ratios rw/rh and rh/rw from dividing by zero.
	// With either depth zero, that face is skipped.
	if(rh!=0 && face!=null)
		{
		float range=ex-ix;
		path.reset();
		path.moveTo(0,0);
		path.lineTo(0,rh);
		path.lineTo(range,rh);
		path.lineTo(range,0);
		path.closePath();
		g.translate(ix,ey>iy?ey:iy);
		g.shear(rw/rh,0);
		g.setPaint(face[DARK]);
		g.fill(path);
		// Restores the saved transform so the translate and shear do not carry over to later
		// drawing.
		g.setTransform(transform);
		}
	if(rw!=0 && face!=null)
		{
		float range=ey-iy;
		path.reset();
		path.moveTo(0,0);
		path.lineTo(rw,0);
		path.lineTo(rw,range);
		path.lineTo(0,range);
		path.closePath();
		g.translate(ex>ix ? ex : ix,iy);
		g.shear(0,rh/rw);
		g.setPaint(face[BRIGHT]);
		g.fill(path);
		g.setTransform(transform);
		}
	}

protected abstract void drawGrid(Graphics2D g,Stroke gstroke,Paint gridPaint,float size,float valueWidth,int datasteps);

protected abstract void drawLabel(Graphics2D g,Paint gridPaint,Paint color,Font font,String label,AxisFactory.AxisMetrics metrics,int i,float size,float angle);

protected abstract void drawValue(Graphics2D g,Paint paint,Font font,String item,AxisFactory.AxisMetrics metrics,int index,int i,float size,float gap,float bar,float zp,float ey);

protected abstract int getElementAxis();

/**
 * Returns the width and height in pixels: label sizes plus offset, plus a per-step spacing times
 * the step count. Example: sizes[1][0]=30, labels[1][0]=5, offset 4, spacing 3 and 20 steps give a
 * width of 99.
 */
protected int[] getIdealSize(int elementSteps,ChartAxis[] axes,int[][] sizes,int[][] labels)
	{
	float[] steps=new float[2];
	int[] result=new int[2];
	int valueAxis=getValueAxis();
	int elementAxis=getElementAxis();
	// A spacing below 1 falls back to 3 pixels per step.
	int p10=labels[0][0]<1?3:labels[0][0];
	int p11=labels[1][1]<1?3:labels[1][1];
	steps[valueAxis]=(float)axes[valueAxis].getSteps();
	steps[elementAxis]=elementSteps;
	result[0]=(int)(sizes[1][0]+labels[1][0]+axes[1].getLabelOffset(0)+p10*steps[0]+0.5);
	result[1]=(int)(sizes[0][1]+labels[0][1]+axes[0].getLabelOffset(0)+p11*steps[1]+0.5);
	return result;
	}

protected abstract int getValueAxis();

/**
 * Builds a {width, height, extra} triple per axis. The element axis is sized by the widest row
 * label, the value axis by the wider of its min and max label strings. Both are rotated by their
 * label rotation before overlaps are resolved.
 */
protected int[][] resolveLabels(ChartAxes axes,ChartData data,int labels)
	{
	int[][] sizes=new int[2][3];
	int elementAxis=getElementAxis();
	ChartAxis yaxis=axes.getAxis(elementAxis);
	Font labelFont=yaxis.getRender()!=null?yaxis.getRender().getFont(0):null;
	if(labelFont==null) labelFont=ChartFactory.FONT;
	RectangularShape charBounds=labelFont.getMaxCharBounds(ChartFactory.FRC);
	try
		{
		sizes[elementAxis][0]=data.getTextLimit(labels,labelFont);
		}
	catch(InvalidDataException e)
		{
		sizes[elementAxis][0]=0;
		}
	// With no measurable label text, the element axis reserves no height either.
	if(sizes[elementAxis][0]>0)
		sizes[elementAxis][1]=(int)Math.ceil(charBounds.getHeight());
	else
		sizes[elementAxis][1]=0;
	sizes[elementAxis][2]=0;
	rotateSize(sizes[elementAxis],yaxis.getLabelRotation());
	int valueAxis=getValueAxis();
	ChartAxis xaxis=axes.getAxis(valueAxis);
	labelFont=xaxis.getRender()!=null?xaxis.getRender().getFont(0):null;
	if(labelFont==null) labelFont=ChartFactory.FONT;
	charBounds=labelFont.getMaxCharBounds(ChartFactory.FRC);
	String limitA=Strings.stringify(xaxis.getMinStringValue());
	String limitB=Strings.stringify(xaxis.getMaxStringValue());
	int limitW=ChartData.getTextLimit(limitA,labelFont);
	int limitW2=ChartData.getTextLimit(limitB,labelFont);
	sizes[valueAxis][0]=Math.max(limitW,limitW2);
	sizes[valueAxis][1]=(int)Math.ceil(charBounds.getHeight());
	rotateSize(sizes[valueAxis],xaxis.getLabelRotation());
	// Half of the rotated value-axis extent along its own axis index.
	sizes[valueAxis][2]=sizes[valueAxis][valueAxis]/2;
	resolveOverlap(axes,sizes);
	return sizes;
	}

/**
 * Only the value-axis row is filled, as {lower, upper, step}. Any entry not reached when an
 * exception is swallowed stays null.
 */
protected DataValue[][] resolveLimits(ChartData.Summary summary)
	{
	DataValue[][] limits=new DataValue[2][3];
	try
		{
		int valueAxis=getValueAxis();
		DataValue delta=summary.minValue.unit(summary.maxValue);
		DataValue zero=summary.minValue.getType().zero();
		DataValue a=summary.minValue.sub(delta);
		DataValue b=summary.maxValue.add(delta);
		// Padding stops at zero when the data lies on one side of it. Example: min 3, max 47 and
		// unit 10 give a = -7, raised to 0, and b = 57, rounded up to 60.
		if(summary.minValue.compareTo(zero)>=0 && a.compareTo(zero)<0) a=zero;
		if(summary.maxValue.compareTo(zero)<=0 && b.compareTo(zero)>0) b=zero;
		limits[valueAxis][0]=a.floor(delta);
		limits[valueAxis][1]=b.ceil(delta);
		limits[valueAxis][2]=delta;
		}
	catch(Exception ignore)
		{
		;
		}
	return limits;
	}
}
