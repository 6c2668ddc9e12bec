package com.valrario.soccer.loader;

/**
 * Stateless type; its protected constructor limits creation to this package and subclasses.
 */
public class AbstractLoaderTask$EmptyHeader
{
    protected AbstractLoaderTask$EmptyHeader()
    {
    }
}
