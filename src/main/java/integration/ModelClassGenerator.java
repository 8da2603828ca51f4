package integration;

import java.io.File;
import java.util.Map;

import javassist.ClassClassPath;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtNewConstructor;
import javassist.CtNewMethod;

import modelsClasses.AbstractModel;

/**
 * Writes and deletes the generated model class files under modelClassPath.
 */
public class ModelClassGenerator 
{
	/**
	 * Writes the class file of a model, replacing an earlier one of that name: a public class
	 * extending AbstractModel with a no-argument constructor and, per property, a field with its
	 * setter and getter ("set" and "get" plus the property name).
	 * @param modelClassPath path to the models classes files
	 * @param className class name, "modelsClasses." plus the model name
	 * @param properties property name to its type
	 * @param modelId model id
	 */
	public static void generateModelClass(String modelClassPath,String className,Map<String, Class<?>> properties,Integer modelId) throws Exception
	{
		try 
		{
			ClassPool pool = new ClassPool(true);
			pool.insertClassPath(new ClassClassPath(AbstractModel.class));
			CtClass cc = pool.makeClass(className, pool.get(AbstractModel.class.getName()));
			cc.addConstructor(CtNewConstructor.defaultConstructor(cc));
			for(Map.Entry<String, Class<?>> p : properties.entrySet())
			{
				CtField field = new CtField(pool.get(p.getValue().getName()), p.getKey(), cc);
				cc.addField(field);
				cc.addMethod(CtNewMethod.setter("set" + p.getKey(), field));
				cc.addMethod(CtNewMethod.getter("get" + p.getKey(), field));
			}
			cc.writeFile(modelClassPath);
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}
	}
	
	/**
	 * Deletes the class file of a model, if there is one.
	 * @param modelClassPath path to the models classes files
	 * @param className class name, "modelsClasses." plus the model name
	 */
	public static void deleteClassFile(String modelClassPath,String className)
	{
		new File(modelClassPath + className.replace('.', '/') + ".class").delete();
	}
}
