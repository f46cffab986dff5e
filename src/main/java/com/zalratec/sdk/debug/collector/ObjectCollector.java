/*
 * When the annotation is a Label, reflects over the first argument's declared fields and writes
 * each name and value inside "ObjectCollector [...]". For every annotated field it starts the
 * object-field chain with that field's value. Because that chain reaches this collector again,
 * Label-annotated fields of nested objects are described in turn.
 */
package com.zalratec.sdk.debug.collector;

import com.zalratec.s.sdk.common.util.ConfigBase;
import com.zalratec.s.sdk.common.util.JsonAppender;
import com.zalratec.sdk.debug.MessageHandler;
import com.zalratec.sdk.debug.annotation.Label;
import com.zalratec.sdk.debug.annotation.reflect.FieldAnnotationVisitor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ObjectCollector extends AbstractCollector {
    
    public ObjectCollector(AbstractCollector next) {
        super(next);
    }
    
    @Override
    public String describe(MessageHandler handler, Annotation annotation, Method method,
            Object[] args, JsonAppender params) {
        if (annotation == null || !(annotation instanceof Label)) {
            return "EMTPY";
        }
        
        Label label = (Label) annotation;
        // args must hold at least one element.
        Object target = args[0];
        int index = 0;
        
        StringBuilder traceUtil = new StringBuilder();
        traceUtil.append("ObjectCollector [");
        traceUtil.append("desc = " + label.value()).append(",");
    
        // A null target yields "EMTPY" and drops the description built so far.
        if (target == null) {
            return "EMTPY";
        }
    
        try {
            // 获取所有声明的字段
            if (label.enabled()) {
                // getDeclaredFields covers fields declared by this class, private and static ones
                // included, but not inherited ones.
                Field[] fields = target.getClass().getDeclaredFields();
                if (fields != null) {
                    traceUtil.append("class = ").append(target.getClass().getSimpleName());
                    traceUtil.append(",");
                    traceUtil.append("field size = ").append(fields.length).append(",");
                    
                    for (index = 0; index < fields.length; index++) {
                        Field field = fields[index];
                        // Needed so private fields can be read; an IllegalAccessException for one
                        // field leaves its value null and the loop goes on.
                        field.setAccessible(true);
    
                        final String name = field.getName();
                        Object value = null;
                        try {
                            value = field.get(target);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
    
                        // e.g. an int field count holding 3 gives "field[name = count,value = 3]"
                        // on its own line.
                        traceUtil.append("field[")
                                .append("name = ").append(name)
                                .append(",")
                                .append("value = ").append(value == null ? "null" : value)
                                .append("]");
                        traceUtil.append("\n");
                        
                        final Object capturedValue = value;
                        // The callback hands on the value read above through capturedValue, not
                        // the visitor's value argument. It also passes a ConfigBase holding the
                        // field name, which objectFieldCollector prints in its banner.
                        new FieldAnnotationVisitor(target, field).visitAnnotations(
                                new FieldAnnotationVisitor.AnnotationCallback() {
                                    @Override
                                    public void onAnnotation(Annotation anno, Object value) {
                                        JsonAppender data = new ConfigBase();
                                        data.append("name", name);
        
                                        AbstractCollector.getObjectFieldChain().dispatch(
                                                MessageHandler.DEFAULT,
                                                anno, method, new Object[]{capturedValue}, data);
                                    }
                                });
                    }
                    
                } else {
                    traceUtil.append("not found fields");
                }
            }
        } catch (Exception e) {
            // Any other exception ends the field loop; fields already written stay, followed by
            // the message and the target's toString.
            e.printStackTrace();
            traceUtil.append(e.getMessage());
            traceUtil.append(",");
            if (target != null) {
                traceUtil.append(target.toString());
            }
        }
    
        traceUtil.append("]");
        
        return traceUtil.toString();
    }
}
