/*
 * A public final class with no declared fields, constructors or methods.
 */
package cn.zendalia;

public final class ResourceHolder 
{
	
}
