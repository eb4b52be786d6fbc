package com.peltevik.andrcfsa;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's OpenGL ES 1 driver, a device that is not rebuilt here: a GL10 that
 * counts its calls by name, answers glGetString(GL_EXTENSIONS) with the list it is given, hands out
 * fresh names in glGenTextures and does nothing else.
 */
public class GLStub implements InvocationHandler {
	public final GL10 gl;
	private final Map<String,Integer> calls=new HashMap<String,Integer>();
	private final String extensions;
	private int names=0;

	public GLStub(String extensions) {
		this.extensions=extensions;
		gl=(GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),new Class<?>[]{ GL10.class },this);
	}

	public int count(String name) {
		Integer n=calls.get(name);
		return n==null ? 0 : n;
	}

	public Object invoke(Object proxy,Method m,Object[] args) {
		calls.merge(m.getName(),1,Integer::sum);
		if(m.getName().equals("glGetString")) return (Integer) args[0]==GL10.GL_EXTENSIONS ? extensions : "";
		if(m.getName().equals("glGenTextures")) {
			int[] textures=(int[]) args[1];
			for(int i=0;i<(Integer) args[0];i++) textures[(Integer) args[2]+i]=++names;
		}
		if(m.getReturnType()==int.class) return 0;
		if(m.getReturnType()==boolean.class) return proxy==args[0];
		return null;
	}
}
